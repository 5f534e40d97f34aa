package app.di6;

import app.charger.service.ChargerQueryService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerQueryServiceFactory implements Factory<ChargerQueryService> {
  /**
   * Another service obtained from the charger SDK through ChargerProviders.
   */
  public static ChargerQueryService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkSolveLia(sdk));
  }
}

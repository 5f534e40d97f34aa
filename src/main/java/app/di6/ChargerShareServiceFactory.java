package app.di6;

import app.charger.service.ChargerShareService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerShareServiceFactory implements Factory<ChargerShareService> {
  /**
   * Derived from the charger SDK through ChargerProviders, like the other service factories.
   */
  public static ChargerShareService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerBilling(sdk));
  }
}

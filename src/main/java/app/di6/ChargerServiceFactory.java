package app.di6;

import app.charger.service.ChargerService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerServiceFactory implements Factory<ChargerService> {
  /**
   * Depends only on the charger SDK instance handed in.
   */
  public static ChargerService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerSchedules(sdk));
  }
}

package app.di6;

import app.charger.service.ChargerSessionService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerSessionServiceFactory implements Factory<ChargerSessionService> {
  /**
   * Derived from the charger SDK instance through ChargerProviders, and nothing else.
   */
  public static ChargerSessionService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerEnergy(sdk));
  }
}

package app.di6;

import app.charger.service.EnergyProviderService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnergyProviderServiceFactory implements Factory<EnergyProviderService> {
  /**
   * Depends only on the charger SDK instance passed in.
   */
  public static EnergyProviderService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerUsers(sdk));
  }
}

package app.di6;

import app.charger.service.EnergyProviderService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class EnergyProviderServiceFactory implements e_2<EnergyProviderService> {
  /**
   * Depends only on the charger SDK instance passed in.
   */
  public static EnergyProviderService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerUsers(sdk));
  }
}

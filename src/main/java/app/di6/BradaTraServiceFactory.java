package app.di6;

import app.charger.service.BradaTraService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class BradaTraServiceFactory implements e_2<BradaTraService> {
  /**
   * Built from the charger SDK; ChargerRemoteDataSourceFactory takes the resulting service.
   */
  public static BradaTraService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerNetwork(sdk));
  }
}

package app.di6;

import app.charger.service.PrivorioGalteRoService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class PrivorioGalteRoServiceFactory implements e_2<PrivorioGalteRoService> {
  /**
   * Like the other SDK-backed services, it needs only the charger SDK instance.
   */
  public static PrivorioGalteRoService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerCommands(sdk));
  }
}

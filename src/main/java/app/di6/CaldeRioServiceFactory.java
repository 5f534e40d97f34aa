package app.di6;

import app.charger.service.CaldeRioService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class CaldeRioServiceFactory implements e_2<CaldeRioService> {
  /**
   * Another service derived from the shared charger SDK instance.
   */
  public static CaldeRioService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkQuadaVo(sdk));
  }
}

package app.di6;

import app.charger.service.ChargerPaymentService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class ChargerPaymentServiceFactory implements e_2<ChargerPaymentService> {
  /**
   * One of many services derived from the same charger SDK instance.
   */
  public static ChargerPaymentService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerApi(sdk));
  }
}

package app.di6;

import app.charger.service.ChargerContractService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class ChargerContractServiceFactory implements e_2<ChargerContractService> {
  /**
   * Derived from the charger SDK, like the other charger service factories.
   */
  public static ChargerContractService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkAlriNor(sdk));
  }
}

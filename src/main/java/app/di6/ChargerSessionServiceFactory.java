package app.di6;

import app.charger.service.ChargerSessionService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class ChargerSessionServiceFactory implements e_2<ChargerSessionService> {
  /**
   * Derived from the charger SDK instance through ChargerProviders, and nothing else.
   */
  public static ChargerSessionService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerEnergy(sdk));
  }
}

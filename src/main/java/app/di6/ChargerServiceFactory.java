package app.di6;

import app.charger.service.ChargerService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class ChargerServiceFactory implements e_2<ChargerService> {
  /**
   * Depends only on the charger SDK instance handed in.
   */
  public static ChargerService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerSchedules(sdk));
  }
}

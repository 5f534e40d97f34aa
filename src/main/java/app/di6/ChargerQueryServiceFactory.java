package app.di6;

import app.charger.service.ChargerQueryService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class ChargerQueryServiceFactory implements e_2<ChargerQueryService> {
  /**
   * Another service obtained from the charger SDK through ChargerProviders.
   */
  public static ChargerQueryService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkSolveLia(sdk));
  }
}

package app.di6;

import app.charger.service.ChargerShareService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class ChargerShareServiceFactory implements e_2<ChargerShareService> {
  /**
   * Derived from the charger SDK through ChargerProviders, like the other service factories.
   */
  public static ChargerShareService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerBilling(sdk));
  }
}

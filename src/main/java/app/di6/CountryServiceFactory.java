package app.di6;

import app.charger.service.CountryService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class CountryServiceFactory implements e_2<CountryService> {
  /**
   * Obtained from the charger SDK instance through ChargerProviders.
   */
  public static CountryService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkCalbeRix(sdk));
  }
}

package app.di6;

import app.charger.service.ChargerLookupService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class ChargerLookupServiceFactory implements e_2<ChargerLookupService> {
  /**
   * Depends only on the charger SDK passed in by the caller.
   */
  public static ChargerLookupService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerDiagnostics(sdk));
  }
}

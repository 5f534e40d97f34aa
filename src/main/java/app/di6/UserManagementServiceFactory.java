package app.di6;

import app.charger.service.UserManagementService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class UserManagementServiceFactory implements e_2<UserManagementService> {
  /**
   * Another service derived from the charger SDK, obtained through ChargerProviders.
   */
  public static UserManagementService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerTariffs(sdk));
  }
}

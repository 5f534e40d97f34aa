package app.di6;

import app.charger.service.UserService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class UserServiceFactory implements e_2<UserService> {
  /**
   * Depends only on the charger SDK instance passed in.
   */
  public static UserService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerProfile(sdk));
  }
}

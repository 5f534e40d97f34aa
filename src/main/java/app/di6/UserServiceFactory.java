package app.di6;

import app.charger.service.UserService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserServiceFactory implements Factory<UserService> {
  /**
   * Depends only on the charger SDK instance passed in.
   */
  public static UserService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerProfile(sdk));
  }
}

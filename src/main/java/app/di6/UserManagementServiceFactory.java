package app.di6;

import app.charger.service.UserManagementService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserManagementServiceFactory implements Factory<UserManagementService> {
  /**
   * Another service derived from the charger SDK, obtained through ChargerProviders.
   */
  public static UserManagementService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerTariffs(sdk));
  }
}

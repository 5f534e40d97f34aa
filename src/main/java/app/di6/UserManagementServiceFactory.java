/*
 * Supplies UserManagementService from the ChargerSdk via
 * ChargerProviders.provideUserManagementService.
 */
package app.di6;

import app.charger.service.UserManagementService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserManagementServiceFactory implements Factory<UserManagementService> {
  /**
   * Looked up per get() call, not at construction.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public UserManagementServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public UserManagementService get() {
    // Fetches the SDK, then defers to provide().
    return provide(sdkProvider.get());
  }

  public static UserManagementServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new UserManagementServiceFactory(sdkProvider);
  }

  public static UserManagementService provide(ChargerSdk sdk) {
    // A null service throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideUserManagementService(sdk));
  }
}

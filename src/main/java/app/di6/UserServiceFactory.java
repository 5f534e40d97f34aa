/*
 * Supplies UserService from the ChargerSdk via ChargerProviders.provideUserService.
 */
package app.di6;

import app.charger.service.UserService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserServiceFactory implements Factory<UserService> {
  /**
   * Read on each get() call.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public UserServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public UserService get() {
    return provide(sdkProvider.get());
  }

  public static UserServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new UserServiceFactory(sdkProvider);
  }

  public static UserService provide(ChargerSdk sdk) {
    // A null service from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideUserService(sdk));
  }
}

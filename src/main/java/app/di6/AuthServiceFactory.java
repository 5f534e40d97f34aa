/*
 * Builds AuthService from the same PrivorioSdk type that AccountServiceFactory consumes, via
 * ChargerProviders.provideAuthService.
 */
package app.di6;

import app.account.PrivorioSdk;
import app.auth4.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthServiceFactory implements Factory<AuthService> {
  /**
   * Queried on each get() call, not when the factory is constructed.
   */
  private final Provider<PrivorioSdk> privorioSdkProvider;

  public AuthServiceFactory(Provider<PrivorioSdk> privorioSdkProvider) {
    this.privorioSdkProvider = privorioSdkProvider;
  }

  @Override
  public AuthService get() {
    return provide(privorioSdkProvider.get());
  }

  public static AuthServiceFactory create(Provider<PrivorioSdk> privorioSdkProvider) {
    return new AuthServiceFactory(privorioSdkProvider);
  }

  public static AuthService provide(PrivorioSdk privorioSdk) {
    // A null from ChargerProviders becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideAuthService(privorioSdk));
  }
}

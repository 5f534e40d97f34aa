package app.di6;

import app.account.PrivorioSdk;
import app.auth4.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthServiceFactory implements Factory<AuthService> {
  /**
   * Shares the account-level SDK input with AccountServiceFactory.
   */
  public static AuthService provide(PrivorioSdk privorioSdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.providePrivorioStatus(privorioSdk));
  }
}

package app.di6;

import app.account.PrivorioSdk;
import app.auth4.AuthService;

import YG.e_2;
import YG.i_2;

public final class AuthServiceFactory implements e_2<AuthService> {
  /**
   * Shares the account-level SDK input with AccountServiceFactory.
   */
  public static AuthService provide(PrivorioSdk privorioSdk) {
    return i_2.d(ChargerProviders.INSTANCE.providePrivorioStatus(privorioSdk));
  }
}

package app.di6;

import account.service.AccountService;
import app.account.PrivorioSdk;

import YG.e_2;
import YG.i_2;

public final class AccountServiceFactory implements e_2<AccountService> {
  /**
   * Derived from the account-level SDK, not from the charger SDK.
   */
  public static AccountService provide(PrivorioSdk privorioSdk) {
    return i_2.d(ChargerProviders.INSTANCE.providePrivorioDetails(privorioSdk));
  }
}

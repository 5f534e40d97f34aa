package app.di6;

import account.service.AccountService;
import app.account.PrivorioSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountServiceFactory implements Factory<AccountService> {
  /**
   * Derived from the account-level SDK, not from the charger SDK.
   */
  public static AccountService provide(PrivorioSdk privorioSdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.providePrivorioDetails(privorioSdk));
  }
}

/*
 * Builds the AccountService binding from a PrivorioSdk by delegating to ChargerProviders and
 * rejecting a null result.
 */
package app.di6;

import account.service.AccountService;
import app.account.PrivorioSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountServiceFactory implements Factory<AccountService> {
  /**
   * Kept as a provider so the SDK is fetched on each get() call, not when the factory is
   * constructed.
   */
  private final Provider<PrivorioSdk> privorioSdkProvider;

  public AccountServiceFactory(Provider<PrivorioSdk> privorioSdkProvider) {
    this.privorioSdkProvider = privorioSdkProvider;
  }

  @Override
  public AccountService get() {
    return provide(privorioSdkProvider.get());
  }

  public static AccountServiceFactory create(Provider<PrivorioSdk> privorioSdkProvider) {
    return new AccountServiceFactory(privorioSdkProvider);
  }

  public static AccountService provide(PrivorioSdk privorioSdk) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideAccountService(privorioSdk));
  }
}

/*
 * Supplies ChargerContractService from the ChargerSdk.
 */
package app.di6;

import app.charger.service.ChargerContractService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerContractServiceFactory implements Factory<ChargerContractService> {
  /**
   * The provider is consulted on each get() call.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public ChargerContractServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ChargerContractService get() {
    // Resolves the SDK and hands it to the static provide().
    return provide(sdkProvider.get());
  }

  public static ChargerContractServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new ChargerContractServiceFactory(sdkProvider);
  }

  public static ChargerContractService provide(ChargerSdk sdk) {
    // The module method is provideSdkAlriNor; its result serves as ChargerContractService, and a
    // null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkAlriNor(sdk));
  }
}

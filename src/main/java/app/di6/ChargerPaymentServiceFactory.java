/*
 * Supplies ChargerPaymentService from the ChargerSdk via
 * ChargerProviders.provideChargerPaymentService.
 */
package app.di6;

import app.charger.service.ChargerPaymentService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerPaymentServiceFactory implements Factory<ChargerPaymentService> {
  /**
   * Looked up per get() call, not at construction.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public ChargerPaymentServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ChargerPaymentService get() {
    // Fetches the SDK, then defers to provide().
    return provide(sdkProvider.get());
  }

  public static ChargerPaymentServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new ChargerPaymentServiceFactory(sdkProvider);
  }

  public static ChargerPaymentService provide(ChargerSdk sdk) {
    // checkNotNullFromProvides turns a null service from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideChargerPaymentService(sdk));
  }
}

/*
 * Obtains BradaTraService from the ChargerSdk; ChargerRemoteDataSourceFactory consumes this
 * service type.
 */
package app.di6;

import app.charger.service.BradaTraService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BradaTraServiceFactory implements Factory<BradaTraService> {
  /**
   * Resolved on every get() call rather than captured once.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public BradaTraServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public BradaTraService get() {
    return provide(sdkProvider.get());
  }

  public static BradaTraServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    // Does the same as new; the component uses this static form.
    return new BradaTraServiceFactory(sdkProvider);
  }

  public static BradaTraService provide(ChargerSdk sdk) {
    // Delegates to ChargerProviders.provideBradaTraService and throws NullPointerException on
    // null.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideBradaTraService(sdk));
  }
}

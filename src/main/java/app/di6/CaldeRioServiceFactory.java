/*
 * Supplies CaldeRioService from the ChargerSdk.
 */
package app.di6;

import app.charger.service.CaldeRioService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CaldeRioServiceFactory implements Factory<CaldeRioService> {
  /**
   * Read lazily in get().
   */
  private final Provider<ChargerSdk> sdkProvider;

  public CaldeRioServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public CaldeRioService get() {
    // Each call fetches the SDK and asks ChargerProviders for a service over it.
    return provide(sdkProvider.get());
  }

  public static CaldeRioServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new CaldeRioServiceFactory(sdkProvider);
  }

  public static CaldeRioService provide(ChargerSdk sdk) {
    // The module method is provideSdkQuadaVo; its result is returned as CaldeRioService after a
    // null check that throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkQuadaVo(sdk));
  }
}

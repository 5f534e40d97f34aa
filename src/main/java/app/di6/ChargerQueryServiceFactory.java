/*
 * Supplies ChargerQueryService from the ChargerSdk.
 */
package app.di6;

import app.charger.service.ChargerQueryService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerQueryServiceFactory implements Factory<ChargerQueryService> {
  /**
   * Read lazily on each get() call.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public ChargerQueryServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ChargerQueryService get() {
    // Fetches the SDK and defers to provide().
    return provide(sdkProvider.get());
  }

  public static ChargerQueryServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new ChargerQueryServiceFactory(sdkProvider);
  }

  public static ChargerQueryService provide(ChargerSdk sdk) {
    // The module method is provideSdkSolveLia; its result is returned as ChargerQueryService, and
    // null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkSolveLia(sdk));
  }
}

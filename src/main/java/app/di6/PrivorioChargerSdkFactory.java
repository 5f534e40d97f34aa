/*
 * Obtains the ChargerSdk from a ChargerSdkInitializer; many service factories in this package take
 * ChargerSdk as their only input.
 */
package app.di6;

import sdk.core.ChargerSdk;
import sdk.init.ChargerSdkInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrivorioChargerSdkFactory implements Factory<ChargerSdk> {
  /**
   * The initializer is resolved on each get() call.
   */
  private final Provider<ChargerSdkInitializer> sdkInitializerProvider;

  public PrivorioChargerSdkFactory(Provider<ChargerSdkInitializer> sdkInitializerProvider) {
    this.sdkInitializerProvider = sdkInitializerProvider;
  }

  @Override
  public ChargerSdk get() {
    // Resolves the initializer, then defers to provide().
    return provide(sdkInitializerProvider.get());
  }

  public static PrivorioChargerSdkFactory create(
      Provider<ChargerSdkInitializer> sdkInitializerProvider) {
    return new PrivorioChargerSdkFactory(sdkInitializerProvider);
  }

  public static ChargerSdk provide(ChargerSdkInitializer sdkInitializer) {
    // A null SDK from ChargerProviders.provideChargerSdk throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideChargerSdk(sdkInitializer));
  }
}

/*
 * Obtains a PrivorioSdk from a ChargerSdkInitializer; AccountServiceFactory and AuthServiceFactory
 * take PrivorioSdk as their input.
 */
package app.di6;

import app.account.PrivorioSdk;
import sdk.init.ChargerSdkInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrivorioSdkFactory implements Factory<PrivorioSdk> {
  /**
   * The initializer is read lazily on each get().
   */
  private final Provider<ChargerSdkInitializer> sdkInitializerProvider;

  public PrivorioSdkFactory(Provider<ChargerSdkInitializer> sdkInitializerProvider) {
    this.sdkInitializerProvider = sdkInitializerProvider;
  }

  @Override
  public PrivorioSdk get() {
    // Resolves the initializer, then defers to provide().
    return provide(sdkInitializerProvider.get());
  }

  public static PrivorioSdkFactory create(Provider<ChargerSdkInitializer> sdkInitializerProvider) {
    return new PrivorioSdkFactory(sdkInitializerProvider);
  }

  /**
   * Takes the same SDK initializer as PrivorioChargerSdkFactory but returns the account-level SDK.
   */
  public static PrivorioSdk provide(ChargerSdkInitializer sdkInitializer) {
    // The module method is providePrivorioId; its result is used as PrivorioSdk, and null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.providePrivorioId(sdkInitializer));
  }
}

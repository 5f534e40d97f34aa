/*
 * Builds a LocationChecker from an Android Context and an SdkVersionProvider, the type
 * SdkVersionProviderFactory returns, via AppModule.provideDeviceLocationDataSource.
 * AutomaticUpdatesSourceFactory takes LocationChecker as an input.
 */
package app.di6;

import android.content.Context;

import app.location.LocationChecker;
import app.platform.sdk.SdkVersionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Named as a platform service, but the type it provides is LocationChecker.
 */
public final class PlatformServiceFactory implements Factory<LocationChecker> {
  private final Provider<Context> contextProvider;

  private final Provider<SdkVersionProvider> sdkVersionProviderProvider;

  public PlatformServiceFactory(Provider<Context> contextProvider,
      Provider<SdkVersionProvider> sdkVersionProviderProvider) {
    this.contextProvider = contextProvider;
    this.sdkVersionProviderProvider = sdkVersionProviderProvider;
  }

  @Override
  public LocationChecker get() {
    // The Context is resolved before the version provider, since arguments evaluate left to right.
    return provide(contextProvider.get(), sdkVersionProviderProvider.get());
  }

  public static PlatformServiceFactory create(Provider<Context> contextProvider,
      Provider<SdkVersionProvider> sdkVersionProviderProvider) {
    return new PlatformServiceFactory(contextProvider, sdkVersionProviderProvider);
  }

  public static LocationChecker provide(Context context, SdkVersionProvider sdkVersionProvider) {
    // The module method speaks of a location data source; its result is returned as
    // LocationChecker, and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceLocationDataSource(context, sdkVersionProvider));
  }
}

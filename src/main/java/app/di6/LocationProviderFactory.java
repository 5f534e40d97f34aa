/*
 * Supplies a LocationDataSource built from an Android Context via
 * AppModule.provideLocationProvider.
 */
package app.di6;

import geolocation.LocationDataSource;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationProviderFactory implements Factory<LocationDataSource> {
  /**
   * The Context is fetched only in get().
   */
  private final Provider<Context> contextProvider;

  public LocationProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationDataSource get() {
    return provide(contextProvider.get());
  }

  public static LocationProviderFactory create(Provider<Context> contextProvider) {
    return new LocationProviderFactory(contextProvider);
  }

  public static LocationDataSource provide(Context context) {
    // The result of provideLocationProvider is used as LocationDataSource; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationProvider(context));
  }
}

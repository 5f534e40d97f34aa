package app.di6;

import location.provider.LocationProvider;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationProviderFactory implements Factory<LocationProvider> {
  /**
   * Needs only an Android context to build the location provider.
   */
  public static LocationProvider provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationProvider(context));
  }
}

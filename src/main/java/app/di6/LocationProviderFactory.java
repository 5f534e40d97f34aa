package app.di6;

import location.provider.LocationProvider;
import android.content.Context;

import YG.e_2;
import YG.i_2;

public final class LocationProviderFactory implements e_2<LocationProvider> {
  /**
   * Needs only an Android context to build the location provider.
   */
  public static LocationProvider provide(Context context) {
    return i_2.d(AppModule.INSTANCE.provideLocationProvider(context));
  }
}

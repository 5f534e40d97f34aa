package app.di6;

import android.content.Context;

import app.location.LocationChecker;
import app.platform.sdk.SdkVersionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlatformServiceFactory implements Factory<LocationChecker> {
  /**
   * The location checker is built from the context and the SDK version provider together.
   */
  public static LocationChecker provide(Context context, SdkVersionProvider sdkVersionProvider) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceLocationDataSource(context, sdkVersionProvider));
  }
}

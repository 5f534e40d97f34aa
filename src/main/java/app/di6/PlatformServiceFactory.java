package app.di6;

import android.content.Context;

import app.location.LocationChecker;
import app.platform.sdk.SdkVersionProvider;

import YG.e_2;
import YG.i_2;

public final class PlatformServiceFactory implements e_2<LocationChecker> {
  /**
   * The location checker is built from the context and the SDK version provider together.
   */
  public static LocationChecker provide(Context context, SdkVersionProvider sdkVersionProvider) {
    return i_2.d(AppModule.INSTANCE.provideDeviceLocationDataSource(context, sdkVersionProvider));
  }
}

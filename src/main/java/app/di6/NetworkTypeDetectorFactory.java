package app.di6;

import android.content.Context;

import app.network.NetworkTypeDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkTypeDetectorFactory implements Factory<NetworkTypeDetector> {
  /**
   * Only a context is needed; AppModule builds the detector from it.
   */
  public static NetworkTypeDetector provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBluetoothProvider(context));
  }
}

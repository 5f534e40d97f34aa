package app.di6;

import android.content.Context;

import app.network.NetworkTypeDetector;

import YG.e_2;
import YG.i_2;

public final class NetworkTypeDetectorFactory implements e_2<NetworkTypeDetector> {
  /**
   * Only a context is needed; AppModule builds the detector from it.
   */
  public static NetworkTypeDetector provide(Context context) {
    return i_2.d(AppModule.INSTANCE.provideBluetoothProvider(context));
  }
}

/*
 * Creates NetworkTypeDetector from an Android Context via AppModule.provideNetworkTypeDetector.
 */
package app.di6;

import android.content.Context;

import app.network.NetworkTypeDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkTypeDetectorFactory implements Factory<NetworkTypeDetector> {
  /**
   * The Context is obtained per get() call.
   */
  private final Provider<Context> contextProvider;

  public NetworkTypeDetectorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkTypeDetector get() {
    // Resolves the Context and hands it to provide().
    return provide(contextProvider.get());
  }

  public static NetworkTypeDetectorFactory create(Provider<Context> contextProvider) {
    return new NetworkTypeDetectorFactory(contextProvider);
  }

  public static NetworkTypeDetector provide(Context context) {
    // A null detector throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkTypeDetector(context));
  }
}

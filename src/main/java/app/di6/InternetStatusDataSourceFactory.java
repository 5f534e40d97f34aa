/*
 * Turns a NetworkStatusTracker, the type NetworkStatusTrackerFactory returns, into an
 * InternetStatusDataSource; FeatureStatusFactory consumes that result type.
 */
package app.di6;

import app.network.internet.InternetStatusDataSource;
import app.network.connectivity.NetworkStatusTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InternetStatusDataSourceFactory implements Factory<InternetStatusDataSource> {
  /**
   * Looked up only when get() runs.
   */
  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  public InternetStatusDataSourceFactory(
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public InternetStatusDataSource get() {
    // Each call resolves the tracker and wraps it through the module.
    return provide(networkStatusTrackerProvider.get());
  }

  public static InternetStatusDataSourceFactory create(
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    return new InternetStatusDataSourceFactory(networkStatusTrackerProvider);
  }

  public static InternetStatusDataSource provide(NetworkStatusTracker networkStatusTracker) {
    // The result of provideNetworkStatusCache is used as InternetStatusDataSource; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkStatusCache(networkStatusTracker));
  }
}

/*
 * Builds NetworkStatusTracker from a ConnectivityChecker, the type ConnectivityCheckerFactory
 * returns; InternetStatusDataSourceFactory takes the tracker type.
 */
package app.di6;

import app.network.connectivity.ConnectivityChecker;
import app.network.connectivity.NetworkStatusTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkStatusTrackerFactory implements Factory<NetworkStatusTracker> {
  /**
   * Resolved on each get() call.
   */
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public NetworkStatusTrackerFactory(Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  @Override
  public NetworkStatusTracker get() {
    // Fetches the checker, then defers to provide().
    return provide(connectivityCheckerProvider.get());
  }

  public static NetworkStatusTrackerFactory create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new NetworkStatusTrackerFactory(connectivityCheckerProvider);
  }

  public static NetworkStatusTracker provide(ConnectivityChecker connectivityChecker) {
    // The result of provideNetworkStatusMonitor is used as NetworkStatusTracker; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkStatusMonitor(connectivityChecker));
  }
}

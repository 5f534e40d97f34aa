/*
 * Creates ConnectivityChecker from an Android Context; NetworkStatusTrackerFactory takes this type
 * as its only input.
 */
package app.di6;

import android.content.Context;

import app.network.connectivity.ConnectivityChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConnectivityCheckerFactory implements Factory<ConnectivityChecker> {
  /**
   * The Context is obtained on each get() call.
   */
  private final Provider<Context> contextProvider;

  public ConnectivityCheckerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityChecker get() {
    return provide(contextProvider.get());
  }

  public static ConnectivityCheckerFactory create(Provider<Context> contextProvider) {
    return new ConnectivityCheckerFactory(contextProvider);
  }

  public static ConnectivityChecker provide(Context context) {
    // Delegates to AppModule.provideConnectivityChecker; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectivityChecker(context));
  }
}

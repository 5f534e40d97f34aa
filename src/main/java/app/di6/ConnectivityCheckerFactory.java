package app.di6;

import android.content.Context;

import app.network.connectivity.ConnectivityChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityCheckerFactory implements Factory<ConnectivityChecker> {
  /**
   * Needs only the context; NetworkStatusTrackerFactory takes the resulting checker.
   */
  public static ConnectivityChecker provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChargerProvider(context));
  }
}

package app.di6;

import android.content.Context;

import app.network.connectivity.ConnectivityChecker;

import YG.e_2;
import YG.i_2;

public final class ConnectivityCheckerFactory implements e_2<ConnectivityChecker> {
  /**
   * Needs only the context; NetworkStatusTrackerFactory takes the resulting checker.
   */
  public static ConnectivityChecker provide(Context context) {
    return i_2.d(AppModule.INSTANCE.provideChargerProvider(context));
  }
}

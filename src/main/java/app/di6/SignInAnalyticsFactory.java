package app.di6;

import app.analytics.Analytics;
import signin.analytics.SignInAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInAnalyticsFactory implements Factory<SignInAnalytics> {
  /**
   * Sign-in analytics are built on the general analytics instance passed in.
   */
  public static SignInAnalytics provide(Analytics analytics) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticsTracker(analytics));
  }
}

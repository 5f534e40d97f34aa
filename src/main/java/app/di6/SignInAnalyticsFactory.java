package app.di6;

import analytics.Analytics;
import signin.analytics.SignInAnalytics;

import YG.e_2;
import YG.i_2;

public final class SignInAnalyticsFactory implements e_2<SignInAnalytics> {
  /**
   * Sign-in analytics are built on the general analytics instance passed in.
   */
  public static SignInAnalytics provide(Analytics analytics) {
    return i_2.d(AppModule.INSTANCE.provideAnalyticsTracker(analytics));
  }
}

/*
 * Builds SignInAnalytics over the shared Analytics object via AppModule.provideAnalyticsTracker.
 */
package app.di6;

import app.analytics.Analytics;
import signin.analytics.SignInAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SignInAnalyticsFactory implements Factory<SignInAnalytics> {
  /**
   * The Analytics object is fetched on each get() call.
   */
  private final Provider<Analytics> analyticsProvider;

  public SignInAnalyticsFactory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SignInAnalytics get() {
    // Resolves it, then defers to provide().
    return provide(analyticsProvider.get());
  }

  public static SignInAnalyticsFactory create(Provider<Analytics> analyticsProvider) {
    return new SignInAnalyticsFactory(analyticsProvider);
  }

  public static SignInAnalytics provide(Analytics analytics) {
    // The result of provideAnalyticsTracker is used as SignInAnalytics; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticsTracker(analytics));
  }
}

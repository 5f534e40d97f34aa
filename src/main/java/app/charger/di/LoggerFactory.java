package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import analytics.AnalyticsTracker;

/**
 * Supplies the AnalyticsTracker from JalraNiaModule.provideAnalyticsTracker. One shared,
 * stateless instance is made lazily in InstanceHolder.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class LoggerFactory implements Factory<AnalyticsTracker> {
  @Override
  public AnalyticsTracker get() {
    return provideLogger();
  }

  public static LoggerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsTracker provideLogger() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideAnalyticsTracker());
  }

  private static final class InstanceHolder {
    static final LoggerFactory INSTANCE = new LoggerFactory();
  }
}

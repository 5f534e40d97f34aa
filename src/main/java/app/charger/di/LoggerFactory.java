package app.charger.di;

import YG.e_2;
import YG.i_2;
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
public final class LoggerFactory implements e_2<AnalyticsTracker> {
  @Override
  public AnalyticsTracker get() {
    return provideLogger();
  }

  public static LoggerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsTracker provideLogger() {
    return i_2.d(JalraNiaModule.INSTANCE.provideAnalyticsTracker());
  }

  private static final class InstanceHolder {
    static final LoggerFactory INSTANCE = new LoggerFactory();
  }
}

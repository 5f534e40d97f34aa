/*
 * Supplies a Clock from JalraNiaModule; get() and the static provideClock follow the same path, so
 * callers with or without the factory get the same result.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.device.Clock;

/**
 * Supplies the Clock from JalraNiaModule.provideClock. One shared,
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
public final class LoggerFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static LoggerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  // A null Clock from the module ends in a NullPointerException here.
  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideClock());
  }

  private static final class InstanceHolder {
    static final LoggerFactory INSTANCE = new LoggerFactory();
  }
}

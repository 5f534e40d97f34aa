/*
 * Supplies ScheduleOverlapChecker from UseCaseModule, with no inputs.
 */
package app.di6;

import app.schedules.usecase.ScheduleOverlapChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleOverlapCheckerFactory implements Factory<ScheduleOverlapChecker> {
  @Override
  public ScheduleOverlapChecker get() {
    return provide();
  }

  public static ScheduleOverlapCheckerFactory create() {
    // Every call returns the one holder-created factory.
    return InstanceHolder.INSTANCE;
  }

  public static ScheduleOverlapChecker provide() {
    // The module method is createSessionStore; its result is used as ScheduleOverlapChecker, and
    // null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createSessionStore());
  }

  private static final class InstanceHolder {
    static final ScheduleOverlapCheckerFactory INSTANCE = new ScheduleOverlapCheckerFactory();
  }
}

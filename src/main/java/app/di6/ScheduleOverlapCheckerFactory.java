package app.di6;

import app.schedules.usecase.ScheduleOverlapChecker;

import YG.e_2;
import YG.i_2;

public final class ScheduleOverlapCheckerFactory implements e_2<ScheduleOverlapChecker> {
  /**
   * Takes no dependencies; UseCaseModule alone produces the overlap checker.
   */
  public static ScheduleOverlapChecker provide() {
    return i_2.d(UseCaseModule.INSTANCE.createSessionStore());
  }
}

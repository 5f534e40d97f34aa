package app.di6;

import app.schedules.usecase.SuggestedScheduleLabelMapper;

import YG.e_2;
import YG.i_2;

public final class SuggestedScheduleLabelMapperFactory implements e_2<SuggestedScheduleLabelMapper> {
  /**
   * Takes no inputs; UseCaseModule alone produces the label mapper.
   */
  public static SuggestedScheduleLabelMapper provide() {
    return i_2.d(UseCaseModule.INSTANCE.createAnalyticsTracker());
  }
}

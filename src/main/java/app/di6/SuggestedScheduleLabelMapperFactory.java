package app.di6;

import app.schedules.usecase.SuggestedScheduleLabelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestedScheduleLabelMapperFactory implements Factory<SuggestedScheduleLabelMapper> {
  /**
   * Takes no inputs; UseCaseModule alone produces the label mapper.
   */
  public static SuggestedScheduleLabelMapper provide() {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createAnalyticsTracker());
  }
}

/*
 * Supplies SuggestedScheduleLabelMapper from UseCaseModule, with no inputs.
 */
package app.di6;

import app.schedules.usecase.SuggestedScheduleLabelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestedScheduleLabelMapperFactory implements Factory<SuggestedScheduleLabelMapper> {
  @Override
  public SuggestedScheduleLabelMapper get() {
    return provide();
  }

  public static SuggestedScheduleLabelMapperFactory create() {
    // Every call returns the one holder-created factory.
    return InstanceHolder.INSTANCE;
  }

  public static SuggestedScheduleLabelMapper provide() {
    // The module method is createAnalyticsTracker; its result is used as
    // SuggestedScheduleLabelMapper, and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createAnalyticsTracker());
  }

  private static final class InstanceHolder {
    static final SuggestedScheduleLabelMapperFactory INSTANCE = new SuggestedScheduleLabelMapperFactory();
  }
}

package app.di6;

import analytics.mapper.BelteMexTracker;
import app.prinenix.domain.PrineNixSource;
import app.realtime2.RealTimeVelteLioDataSource;
import charger.mapper.VelteLioMapper;
import realtime.VelteLioAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrineNixSourceFactory implements Factory<PrineNixSource> {
  /**
   * Combines the real-time status source, two analytics helpers and a status mapper, in the order
   * AppModule receives them; AlsaRiaServiceFactory takes the result.
   */
  public static PrineNixSource provide(RealTimeVelteLioDataSource realTimeVelteLioDataSource,
      BelteMexTracker chargerCategoryAnalyticsTracker,
      VelteLioAnalytics velteLioAnalytics, VelteLioMapper velteLioMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOnGoingSessionRepository(realTimeVelteLioDataSource, chargerCategoryAnalyticsTracker, velteLioAnalytics, velteLioMapper));
  }
}

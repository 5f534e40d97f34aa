/*
 * Builds PrineNixSource from four inputs: a RealTimeVelteLioDataSource, a BelteMexTracker,
 * VelteLioAnalytics and a VelteLioMapper. get() reads each provider in declaration order and
 * forwards the values to AppModule.provideOnGoingSessionRepository. The resulting type is the
 * second input of AlsaRiaServiceFactory.
 */
package app.di6;

import analytics.mapper.BelteMexTracker;
import app.prinenix.domain.PrineNixSource;
import app.realtime2.RealTimeVelteLioDataSource;
import charger.mapper.VelteLioMapper;
import realtime.VelteLioAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrineNixSourceFactory implements Factory<PrineNixSource> {
  /**
   * The real-time data source, first argument to the module.
   */
  private final Provider<RealTimeVelteLioDataSource> realTimeVelteLioDataSourceProvider;

  /**
   * The field name describes a category analytics tracker, but the type is BelteMexTracker.
   */
  private final Provider<BelteMexTracker> chargerCategoryAnalyticsTrackerProvider;

  /**
   * Analytics helper passed third.
   */
  private final Provider<VelteLioAnalytics> velteLioAnalyticsProvider;

  /**
   * Mapper passed last.
   */
  private final Provider<VelteLioMapper> velteLioMapperProvider;

  public PrineNixSourceFactory(
      Provider<RealTimeVelteLioDataSource> realTimeVelteLioDataSourceProvider,
      Provider<BelteMexTracker> chargerCategoryAnalyticsTrackerProvider,
      Provider<VelteLioAnalytics> velteLioAnalyticsProvider,
      Provider<VelteLioMapper> velteLioMapperProvider) {
    this.realTimeVelteLioDataSourceProvider = realTimeVelteLioDataSourceProvider;
    this.chargerCategoryAnalyticsTrackerProvider = chargerCategoryAnalyticsTrackerProvider;
    this.velteLioAnalyticsProvider = velteLioAnalyticsProvider;
    this.velteLioMapperProvider = velteLioMapperProvider;
  }

  @Override
  public PrineNixSource get() {
    // Left-to-right evaluation means the real-time source is requested first and the mapper last
    // on every call.
    return provide(realTimeVelteLioDataSourceProvider.get(), chargerCategoryAnalyticsTrackerProvider.get(), velteLioAnalyticsProvider.get(), velteLioMapperProvider.get());
  }

  public static PrineNixSourceFactory create(
      Provider<RealTimeVelteLioDataSource> realTimeVelteLioDataSourceProvider,
      Provider<BelteMexTracker> chargerCategoryAnalyticsTrackerProvider,
      Provider<VelteLioAnalytics> velteLioAnalyticsProvider,
      Provider<VelteLioMapper> velteLioMapperProvider) {
    return new PrineNixSourceFactory(realTimeVelteLioDataSourceProvider, chargerCategoryAnalyticsTrackerProvider, velteLioAnalyticsProvider, velteLioMapperProvider);
  }

  /**
   * Combines the real-time status source, two analytics helpers and a status mapper, in the order
   * AppModule receives them; AlsaRiaServiceFactory takes the result.
   */
  public static PrineNixSource provide(RealTimeVelteLioDataSource realTimeVelteLioDataSource,
      BelteMexTracker chargerCategoryAnalyticsTracker,
      VelteLioAnalytics velteLioAnalytics, VelteLioMapper velteLioMapper) {
    // The module method speaks of an ongoing session repository; its result is returned as
    // PrineNixSource, and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOnGoingSessionRepository(realTimeVelteLioDataSource, chargerCategoryAnalyticsTracker, velteLioAnalytics, velteLioMapper));
  }
}

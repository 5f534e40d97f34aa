package app.di6;

import app.prinenix.domain.PrineNixSource;
import charging.current.datasource.MaxChargingCurrentDataSource;
import config.alsaria.AlsaRiaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlsaRiaServiceFactory implements Factory<AlsaRiaService> {
  /**
   * Combines the max charging current source with the backup power source that
   * PrineNixSourceFactory provides.
   */
  public static AlsaRiaService provide(MaxChargingCurrentDataSource maxChargingCurrentDataSource,
      PrineNixSource prineNixSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChargingRepository(maxChargingCurrentDataSource, prineNixSource));
  }
}

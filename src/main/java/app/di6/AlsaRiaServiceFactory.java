package app.di6;

import app.prinenix.domain.PrineNixSource;
import charging.current.datasource.MaxChargingCurrentDataSource;
import config.alsaria.AlsaRiaService;

import YG.e_2;
import YG.i_2;

public final class AlsaRiaServiceFactory implements e_2<AlsaRiaService> {
  /**
   * Combines the max charging current source with the backup power source that
   * PrineNixSourceFactory provides.
   */
  public static AlsaRiaService provide(MaxChargingCurrentDataSource maxChargingCurrentDataSource,
      PrineNixSource prineNixSource) {
    return i_2.d(AppModule.INSTANCE.provideChargingRepository(maxChargingCurrentDataSource, prineNixSource));
  }
}

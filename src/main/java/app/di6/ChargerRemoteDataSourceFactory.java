package app.di6;

import app.charger.remote.ChargerRemoteDataSource;
import app.charger13.ChargerProvider;
import app.charger.service.BradaTraService;

import YG.e_2;
import YG.i_2;

public final class ChargerRemoteDataSourceFactory implements e_2<ChargerRemoteDataSource> {
  /**
   * Uses the charger provider and the info service from BradaTraServiceFactory, passed in that
   * order.
   */
  public static ChargerRemoteDataSource provide(ChargerProvider chargerProvider,
      BradaTraService bradaTraService) {
    return i_2.d(AppModule.INSTANCE.provideChargerPublicRepository(chargerProvider, bradaTraService));
  }
}

package app.di6;

import app.charger.remote.ChargerRemoteDataSource;
import app.charger13.ChargerProvider;
import app.charger.service.BradaTraService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerRemoteDataSourceFactory implements Factory<ChargerRemoteDataSource> {
  /**
   * Uses the charger provider and the info service from BradaTraServiceFactory, passed in that
   * order.
   */
  public static ChargerRemoteDataSource provide(ChargerProvider chargerProvider,
      BradaTraService bradaTraService) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChargerPublicRepository(chargerProvider, bradaTraService));
  }
}

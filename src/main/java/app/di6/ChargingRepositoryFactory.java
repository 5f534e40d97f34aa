package app.di6;

import app.domain.ChargingRepository;
import app.networkconfig.datasource.ChargerNetworkConfigDataSource;
import app.network4.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargingRepositoryFactory implements Factory<ChargingRepository> {
  /**
   * Combines the network config data source with a model mapper, passed in that order.
   */
  public static ChargingRepository provide(ChargerNetworkConfigDataSource chargerNetworkConfigDataSource,
      ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkConfigRepository(chargerNetworkConfigDataSource, modelMapper));
  }
}

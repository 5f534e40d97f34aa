package app.di6;

import app.domain.ChargingRepository;
import app.networkconfig.datasource.ChargerNetworkConfigDataSource;
import app.network4.ModelMapper;

import YG.e_2;
import YG.i_2;

public final class ChargingRepositoryFactory implements e_2<ChargingRepository> {
  /**
   * Combines the network config data source with a model mapper, passed in that order.
   */
  public static ChargingRepository provide(ChargerNetworkConfigDataSource chargerNetworkConfigDataSource,
      ModelMapper modelMapper) {
    return i_2.d(AppModule.INSTANCE.provideNetworkConfigRepository(chargerNetworkConfigDataSource, modelMapper));
  }
}

/*
 * Creates ChargingRepository from a ChargerNetworkConfigDataSource and a ModelMapper through
 * AppModule.provideNetworkConfigRepository. Both dependencies come from providers on each get()
 * call.
 */
package app.di6;

import app.domain.ChargingRepository;
import app.networkconfig.datasource.ChargerNetworkConfigDataSource;
import app.network4.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargingRepositoryFactory implements Factory<ChargingRepository> {
  /**
   * Lazily resolved network configuration source, the first argument to the module method.
   */
  private final Provider<ChargerNetworkConfigDataSource> chargerNetworkConfigDataSourceProvider;

  /**
   * The mapper goes second; it is kept behind a provider like the data source.
   */
  private final Provider<ModelMapper> modelMapperProvider;

  public ChargingRepositoryFactory(
      Provider<ChargerNetworkConfigDataSource> chargerNetworkConfigDataSourceProvider,
      Provider<ModelMapper> modelMapperProvider) {
    this.chargerNetworkConfigDataSourceProvider = chargerNetworkConfigDataSourceProvider;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public ChargingRepository get() {
    return provide(chargerNetworkConfigDataSourceProvider.get(), modelMapperProvider.get());
  }

  public static ChargingRepositoryFactory create(
      Provider<ChargerNetworkConfigDataSource> chargerNetworkConfigDataSourceProvider,
      Provider<ModelMapper> modelMapperProvider) {
    return new ChargingRepositoryFactory(chargerNetworkConfigDataSourceProvider, modelMapperProvider);
  }

  public static ChargingRepository provide(ChargerNetworkConfigDataSource chargerNetworkConfigDataSource,
      ModelMapper modelMapper) {
    // The module method name refers to network config, but its result is returned as
    // ChargingRepository; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkConfigRepository(chargerNetworkConfigDataSource, modelMapper));
  }
}

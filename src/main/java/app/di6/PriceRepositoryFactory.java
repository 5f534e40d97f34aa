/*
 * Produces PriceRepository from a ChargerProvider, an EnergyErrorMapper, RemoteConfig and an
 * EnergyPriceDataStore. get() resolves the four providers in field order and passes them to
 * AppModule.provideEnergyPriceRepository, which must not return null. RemoteConfig is the type
 * RemoteConfigFactory returns.
 */
package app.di6;

import app.charger13.ChargerProvider;
import app.payment.PriceRepository;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;
import energyprice.EnergyErrorMapper;
import charger.energy.data.EnergyPriceDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PriceRepositoryFactory implements Factory<PriceRepository> {
  private final Provider<ChargerProvider> chargerProviderProvider;

  /**
   * Energy-specific error mapper, second in the module call.
   */
  private final Provider<EnergyErrorMapper> errorMapperProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Typed EnergyPriceDataStore, not the DataStore<Preferences> that ConfigLoaderFactory provides.
   */
  private final Provider<EnergyPriceDataStore> dataStoreProvider;

  public PriceRepositoryFactory(Provider<ChargerProvider> chargerProviderProvider,
      Provider<EnergyErrorMapper> errorMapperProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<EnergyPriceDataStore> dataStoreProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public PriceRepository get() {
    // The providers are asked in order: charger provider, error mapper, remote config, data store.
    return provide(chargerProviderProvider.get(), errorMapperProvider.get(), remoteConfigProvider.get(), dataStoreProvider.get());
  }

  public static PriceRepositoryFactory create(Provider<ChargerProvider> chargerProviderProvider,
      Provider<EnergyErrorMapper> errorMapperProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<EnergyPriceDataStore> dataStoreProvider) {
    return new PriceRepositoryFactory(chargerProviderProvider, errorMapperProvider, remoteConfigProvider, dataStoreProvider);
  }

  public static PriceRepository provide(ChargerProvider chargerProvider, EnergyErrorMapper errorMapper,
      RemoteConfig remoteConfig, EnergyPriceDataStore dataStore) {
    // A null PriceRepository from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnergyPriceRepository(chargerProvider, errorMapper, remoteConfig, dataStore));
  }
}

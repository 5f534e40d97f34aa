package app.di6;

import app.charger13.ChargerProvider;
import app.payment.PriceRepository;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;
import energyprice.EnergyErrorMapper;
import energyprice.EnergyPriceDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PriceRepositoryFactory implements Factory<PriceRepository> {
  /**
   * Combines charger access, error mapping, remote config and a local data store, passed in
   * signature order.
   */
  public static PriceRepository provide(ChargerProvider chargerProvider, EnergyErrorMapper errorMapper,
      RemoteConfig remoteConfig, EnergyPriceDataStore dataStore) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnergyPriceRepository(chargerProvider, errorMapper, remoteConfig, dataStore));
  }
}

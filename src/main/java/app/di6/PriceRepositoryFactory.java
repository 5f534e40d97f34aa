package app.di6;

import app.charger13.ChargerProvider;
import app.payment.PriceRepository;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;
import energyprice.EnergyErrorMapper;
import energyprice.EnergyPriceDataStore;

import YG.e_2;
import YG.i_2;

public final class PriceRepositoryFactory implements e_2<PriceRepository> {
  /**
   * Combines charger access, error mapping, remote config and a local data store, passed in
   * signature order.
   */
  public static PriceRepository provide(ChargerProvider chargerProvider, EnergyErrorMapper errorMapper,
      RemoteConfig remoteConfig, EnergyPriceDataStore dataStore) {
    return i_2.d(AppModule.INSTANCE.provideEnergyPriceRepository(chargerProvider, errorMapper, remoteConfig, dataStore));
  }
}

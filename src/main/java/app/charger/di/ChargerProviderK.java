package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import firmware2.FirmwareUpdateVersionProvider;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createDrataTroChecker. Here the connection waiter comes third and
 * the FirmwareUpdateVersionProvider fourth, unlike most providers in this package.
 */
public final class ChargerProviderK implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> dataSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  /**
   * Declared before statusMapperProvider so the field order follows createDrataTroChecker's
   * parameters.
   */
  private final j_2<WaitForChargerConnected> repositoryProvider;

  private final j_2<FirmwareUpdateVersionProvider> statusMapperProvider;

  private final j_2<AvailabilityHelper> mapperProvider;

  private final j_2<PreferenceStore> clockProvider;

  public ChargerProviderK(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<WaitForChargerConnected> repositoryProvider,
      j_2<FirmwareUpdateVersionProvider> statusMapperProvider,
      j_2<AvailabilityHelper> mapperProvider, j_2<PreferenceStore> clockProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.statusMapperProvider = statusMapperProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Reads the handles in the order the checker expects, once per call; no result is cached.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), settingsProvider.get(), repositoryProvider.get(), statusMapperProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * This parameter order differs from both ChargerProviderG and the usual layout; keep it aligned
   * with the constructor.
   */
  public static ChargerProviderK create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<WaitForChargerConnected> repositoryProvider,
      j_2<FirmwareUpdateVersionProvider> statusMapperProvider,
      j_2<AvailabilityHelper> mapperProvider, j_2<PreferenceStore> clockProvider) {
    return new ChargerProviderK(module, dataSourceProvider, settingsProvider, repositoryProvider, statusMapperProvider, mapperProvider, clockProvider);
  }

  /**
   * The order is dataSource, settings, repository, statusMapper, mapper, clock, matching
   * createDrataTroChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      WaitForChargerConnected repository, FirmwareUpdateVersionProvider statusMapper,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return i_2.d(instance.createDrataTroChecker(dataSource, settings, repository, statusMapper, mapper, clock));
  }
}

package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
public final class ChargerProviderK implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  /**
   * Declared before statusMapperProvider so the field order follows createDrataTroChecker's
   * parameters.
   */
  private final Provider<WaitForChargerConnected> repositoryProvider;

  private final Provider<FirmwareUpdateVersionProvider> statusMapperProvider;

  private final Provider<AvailabilityHelper> mapperProvider;

  private final Provider<PreferenceStore> clockProvider;

  public ChargerProviderK(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<FirmwareUpdateVersionProvider> statusMapperProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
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
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<FirmwareUpdateVersionProvider> statusMapperProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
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
    return Preconditions.checkNotNullFromProvides(instance.createDrataTroChecker(dataSource, settings, repository, statusMapper, mapper, clock));
  }
}

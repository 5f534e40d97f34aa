package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import charger.firmware.FirmwareVersions;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createFirmwareVersionsChecker, taking FirmwareVersions as its third
 * argument.
 */
public final class ChargerProviderC implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  /**
   * FirmwareVersions here, whereas ChargerProviderB takes LegacyFirmwareVersions; the two are
   * separate types and are not interchangeable.
   */
  private final Provider<FirmwareVersions> statusMapperProvider;

  private final Provider<WaitForChargerConnected> repositoryProvider;

  private final Provider<AvailabilityHelper> mapperProvider;

  private final Provider<PreferenceStore> clockProvider;

  public ChargerProviderC(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<FirmwareVersions> statusMapperProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.settingsProvider = settingsProvider;
    this.statusMapperProvider = statusMapperProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Reads all six handles on each call, left to right, then asks the module again; no instance is
   * held.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), settingsProvider.get(), statusMapperProvider.get(), repositoryProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * Mirrors the constructor's parameter order exactly; change both together.
   */
  public static ChargerProviderC create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<FirmwareVersions> statusMapperProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
    return new ChargerProviderC(module, dataSourceProvider, settingsProvider, statusMapperProvider, repositoryProvider, mapperProvider, clockProvider);
  }

  /**
   * For callers that already have resolved values; argument order follows
   * createFirmwareVersionsChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      FirmwareVersions statusMapper, WaitForChargerConnected repository, AvailabilityHelper mapper,
      PreferenceStore clock) {
    return Preconditions.checkNotNullFromProvides(instance.createFirmwareVersionsChecker(dataSource, settings, statusMapper, repository, mapper, clock));
  }
}

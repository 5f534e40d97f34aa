package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import charger.firmware.LegacyFirmwareVersions;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker built by createLegacyFirmwareChecker, with a LegacyFirmwareVersions as
 * its third argument.
 */
public final class ChargerProviderB implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  /**
   * Holds the LegacyFirmwareVersions handle; ChargerProviderC takes FirmwareVersions at this
   * position instead.
   */
  private final Provider<LegacyFirmwareVersions> statusMapperProvider;

  private final Provider<WaitForChargerConnected> repositoryProvider;

  private final Provider<AvailabilityHelper> mapperProvider;

  private final Provider<PreferenceStore> clockProvider;

  public ChargerProviderB(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<LegacyFirmwareVersions> statusMapperProvider,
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
   * Every call reads the six handles anew, in declaration order, and calls the module again;
   * nothing is cached.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), settingsProvider.get(), statusMapperProvider.get(), repositoryProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * Same parameters, same order, as the constructor; keep both in step when adding a dependency.
   */
  public static ChargerProviderB create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<LegacyFirmwareVersions> statusMapperProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
    return new ChargerProviderB(module, dataSourceProvider, settingsProvider, statusMapperProvider, repositoryProvider, mapperProvider, clockProvider);
  }

  /**
   * Builds the checker directly from resolved dependencies; parameter order mirrors
   * createLegacyFirmwareChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      LegacyFirmwareVersions statusMapper, WaitForChargerConnected repository,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return Preconditions.checkNotNullFromProvides(instance.createLegacyFirmwareChecker(dataSource, settings, statusMapper, repository, mapper, clock));
  }
}

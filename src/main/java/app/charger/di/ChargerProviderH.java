package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.solnotix.FirmwareRangeProvider;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createEvmeRoChecker, with a FirmwareRangeProvider as its third
 * argument.
 */
public final class ChargerProviderH implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> dataSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  /**
   * Holds the FirmwareRangeProvider handle that is passed third.
   */
  private final j_2<FirmwareRangeProvider> statusMapperProvider;

  private final j_2<WaitForChargerConnected> repositoryProvider;

  private final j_2<AvailabilityHelper> mapperProvider;

  private final j_2<PreferenceStore> clockProvider;

  public ChargerProviderH(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<FirmwareRangeProvider> statusMapperProvider,
      j_2<WaitForChargerConnected> repositoryProvider,
      j_2<AvailabilityHelper> mapperProvider, j_2<PreferenceStore> clockProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.settingsProvider = settingsProvider;
    this.statusMapperProvider = statusMapperProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Each call reads all six handles, left to right, and asks the module again; nothing is cached.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), settingsProvider.get(), statusMapperProvider.get(), repositoryProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * Static alternative to the constructor with an identical parameter order; change both together.
   */
  public static ChargerProviderH create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<FirmwareRangeProvider> statusMapperProvider,
      j_2<WaitForChargerConnected> repositoryProvider,
      j_2<AvailabilityHelper> mapperProvider, j_2<PreferenceStore> clockProvider) {
    return new ChargerProviderH(module, dataSourceProvider, settingsProvider, statusMapperProvider, repositoryProvider, mapperProvider, clockProvider);
  }

  /**
   * Builds from resolved values; the argument order mirrors createEvmeRoChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      FirmwareRangeProvider statusMapper, WaitForChargerConnected repository,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return i_2.d(instance.createEvmeRoChecker(dataSource, settings, statusMapper, repository, mapper, clock));
  }
}

package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.gridcode.SoldeLorFeatureMapper;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createGridCodeChecker, with the app.gridcode SoldeLorFeatureMapper
 * as its third argument.
 */
public final class ChargerProviderL implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> dataSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  /**
   * This is the app.gridcode type, distinct from the app.galteren class of the same name used
   * by ChargerProviderE.
   */
  private final j_2<SoldeLorFeatureMapper> statusMapperProvider;

  private final j_2<WaitForChargerConnected> repositoryProvider;

  private final j_2<AvailabilityHelper> mapperProvider;

  private final j_2<PreferenceStore> clockProvider;

  public ChargerProviderL(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<SoldeLorFeatureMapper> statusMapperProvider,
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
   * Each call reads all six handles again, left to right, and asks the module for a checker;
   * nothing is cached.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), settingsProvider.get(), statusMapperProvider.get(), repositoryProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * Static twin of the constructor with the same parameter order; change both together.
   */
  public static ChargerProviderL create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<SoldeLorFeatureMapper> statusMapperProvider,
      j_2<WaitForChargerConnected> repositoryProvider,
      j_2<AvailabilityHelper> mapperProvider, j_2<PreferenceStore> clockProvider) {
    return new ChargerProviderL(module, dataSourceProvider, settingsProvider, statusMapperProvider, repositoryProvider, mapperProvider, clockProvider);
  }

  /**
   * Builds from already resolved values; the order follows createGridCodeChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      SoldeLorFeatureMapper statusMapper, WaitForChargerConnected repository,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return i_2.d(instance.createGridCodeChecker(dataSource, settings, statusMapper, repository, mapper, clock));
  }
}

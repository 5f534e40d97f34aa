package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
public final class ChargerProviderL implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  /**
   * This is the app.gridcode type, distinct from the app.galteren class of the same name used
   * by ChargerProviderE.
   */
  private final Provider<SoldeLorFeatureMapper> statusMapperProvider;

  private final Provider<WaitForChargerConnected> repositoryProvider;

  private final Provider<AvailabilityHelper> mapperProvider;

  private final Provider<PreferenceStore> clockProvider;

  public ChargerProviderL(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<SoldeLorFeatureMapper> statusMapperProvider,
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
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<SoldeLorFeatureMapper> statusMapperProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
    return new ChargerProviderL(module, dataSourceProvider, settingsProvider, statusMapperProvider, repositoryProvider, mapperProvider, clockProvider);
  }

  /**
   * Builds from already resolved values; the order follows createGridCodeChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      SoldeLorFeatureMapper statusMapper, WaitForChargerConnected repository,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return Preconditions.checkNotNullFromProvides(instance.createGridCodeChecker(dataSource, settings, statusMapper, repository, mapper, clock));
  }
}

package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.privevik.SoldeLorVersionSource;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createPowerSharedChecker. Unlike most providers here, its second
 * parameter is the connection waiter and its third the repository.
 */
public final class ChargerProviderG implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  /**
   * Declared before settingsProvider so the field order follows this checker's parameter order.
   */
  private final Provider<WaitForChargerConnected> repositoryProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  private final Provider<SoldeLorVersionSource> statusMapperProvider;

  private final Provider<AvailabilityHelper> mapperProvider;

  private final Provider<PreferenceStore> clockProvider;

  public ChargerProviderG(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<SoldeLorVersionSource> statusMapperProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.statusMapperProvider = statusMapperProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Reads the handles in the same order createPowerSharedChecker expects, once per call; no result
   * is kept.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), repositoryProvider.get(), settingsProvider.get(), statusMapperProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * The parameter order differs from the other providers here, so copying a call site from one of
   * them would fail to compile.
   */
  public static ChargerProviderG create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<SoldeLorVersionSource> statusMapperProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
    return new ChargerProviderG(module, dataSourceProvider, repositoryProvider, settingsProvider, statusMapperProvider, mapperProvider, clockProvider);
  }

  /**
   * The order is dataSource, repository, settings, statusMapper, mapper, clock, matching
   * createPowerSharedChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, WaitForChargerConnected repository,
      ConnectionRepository settings, SoldeLorVersionSource statusMapper,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return Preconditions.checkNotNullFromProvides(instance.createPowerSharedChecker(dataSource, repository, settings, statusMapper, mapper, clock));
  }
}

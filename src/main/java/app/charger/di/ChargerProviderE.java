package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.galteren.SoldeLorFeatureMapper;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createBravaLorModelChecker, with a SoldeLorFeatureMapper as its
 * third argument.
 */
public final class ChargerProviderE implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  /**
   * This SoldeLorFeatureMapper comes from app.galteren, not the app.gridcode type of the
   * same name that ChargerProviderL uses.
   */
  private final Provider<SoldeLorFeatureMapper> statusMapperProvider;

  private final Provider<WaitForChargerConnected> repositoryProvider;

  private final Provider<AvailabilityHelper> mapperProvider;

  private final Provider<PreferenceStore> clockProvider;

  public ChargerProviderE(ChargerFeatureCheckerFactory module,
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
   * Every call reads the six handles again, left to right, and calls the module; no checker is
   * retained.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), settingsProvider.get(), statusMapperProvider.get(), repositoryProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * Static counterpart of the constructor; both must keep the same parameter order.
   */
  public static ChargerProviderE create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<SoldeLorFeatureMapper> statusMapperProvider,
      Provider<WaitForChargerConnected> repositoryProvider,
      Provider<AvailabilityHelper> mapperProvider, Provider<PreferenceStore> clockProvider) {
    return new ChargerProviderE(module, dataSourceProvider, settingsProvider, statusMapperProvider, repositoryProvider, mapperProvider, clockProvider);
  }

  /**
   * Builds from resolved values; the order mirrors createBravaLorModelChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      SoldeLorFeatureMapper statusMapper, WaitForChargerConnected repository,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return Preconditions.checkNotNullFromProvides(instance.createBravaLorModelChecker(dataSource, settings, statusMapper, repository, mapper, clock));
  }
}

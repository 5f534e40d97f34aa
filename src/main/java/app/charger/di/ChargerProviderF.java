package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import charger.schedules.ChargerCapabilityProvider;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createSeventeenthVersionChecker, fed a ChargerCapabilityProvider as
 * its third argument.
 */
public final class ChargerProviderF implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> dataSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  /**
   * Holds the ChargerCapabilityProvider handle that becomes the checker's third argument.
   */
  private final j_2<ChargerCapabilityProvider> statusMapperProvider;

  private final j_2<WaitForChargerConnected> repositoryProvider;

  private final j_2<AvailabilityHelper> mapperProvider;

  private final j_2<PreferenceStore> clockProvider;

  public ChargerProviderF(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ChargerCapabilityProvider> statusMapperProvider,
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
   * Nothing is cached: each call reads all six handles in declaration order and asks the module
   * for a checker anew.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), settingsProvider.get(), statusMapperProvider.get(), repositoryProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * Same signature order as the constructor; when adding a dependency, update the fields, the
   * constructor, create, get and provide together.
   */
  public static ChargerProviderF create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ChargerCapabilityProvider> statusMapperProvider,
      j_2<WaitForChargerConnected> repositoryProvider,
      j_2<AvailabilityHelper> mapperProvider, j_2<PreferenceStore> clockProvider) {
    return new ChargerProviderF(module, dataSourceProvider, settingsProvider, statusMapperProvider, repositoryProvider, mapperProvider, clockProvider);
  }

  /**
   * Takes already resolved values; the order follows createSeventeenthVersionChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      ChargerCapabilityProvider statusMapper, WaitForChargerConnected repository,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return i_2.d(instance.createSeventeenthVersionChecker(dataSource, settings, statusMapper, repository, mapper, clock));
  }
}

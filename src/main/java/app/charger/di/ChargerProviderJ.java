package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import features.availability.ChargerFeatureAvailabilityProvider;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createNineteenthVersionChecker, fed a
 * ChargerFeatureAvailabilityProvider as its third argument.
 */
public final class ChargerProviderJ implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> dataSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  /**
   * Holds the ChargerFeatureAvailabilityProvider handle that is passed third.
   */
  private final j_2<ChargerFeatureAvailabilityProvider> statusMapperProvider;

  private final j_2<WaitForChargerConnected> repositoryProvider;

  private final j_2<AvailabilityHelper> mapperProvider;

  private final j_2<PreferenceStore> clockProvider;

  public ChargerProviderJ(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ChargerFeatureAvailabilityProvider> statusMapperProvider,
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
   * Nothing is kept between calls: all six handles are read left to right each time and the module
   * is asked again.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), settingsProvider.get(), statusMapperProvider.get(), repositoryProvider.get(), mapperProvider.get(), clockProvider.get());
  }

  /**
   * Static mirror of the constructor; the parameter order must match, and every provider here
   * keeps this same shape.
   */
  public static ChargerProviderJ create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> dataSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ChargerFeatureAvailabilityProvider> statusMapperProvider,
      j_2<WaitForChargerConnected> repositoryProvider,
      j_2<AvailabilityHelper> mapperProvider, j_2<PreferenceStore> clockProvider) {
    return new ChargerProviderJ(module, dataSourceProvider, settingsProvider, statusMapperProvider, repositoryProvider, mapperProvider, clockProvider);
  }

  /**
   * Builds the checker from resolved values; the argument order mirrors
   * createNineteenthVersionChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository settings,
      ChargerFeatureAvailabilityProvider statusMapper, WaitForChargerConnected repository,
      AvailabilityHelper mapper, PreferenceStore clock) {
    return i_2.d(instance.createNineteenthVersionChecker(dataSource, settings, statusMapper, repository, mapper, clock));
  }
}

/*
 * Returns a FeatureAvailabilityChecker2 assembled by
 * ChargerFeatureCheckerFactory.createEvmeRoChecker from six dependencies resolved per request.
 * Constructing the factory merely keeps the module and providers. get draws a value from each
 * provider and passes the set to the static provide. provide is the sole caller of the module and
 * throws on a null result, which covers both entry points. No checker is stored between calls.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
public final class ChargerProviderH implements Factory<FeatureAvailabilityChecker2> {
  /**
   * Invoked directly by provide on every get, with no null check beforehand.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<FirmwareRangeProvider> firmwareRangeProviderProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Only assignments; the FirmwareRangeProvider and the rest stay unresolved until get.
   */
  public ChargerProviderH(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<FirmwareRangeProvider> firmwareRangeProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.firmwareRangeProviderProvider = firmwareRangeProviderProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Lookups run left to right with the firmware range provider third; if one throws, the later
   * lookups and createEvmeRoChecker are skipped. Calling get again repeats all of them.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), firmwareRangeProviderProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Equivalent to the constructor, with the same parameter order.
   */
  public static ChargerProviderH create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<FirmwareRangeProvider> firmwareRangeProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderH(module, dataSourceProvider, connectionRepositoryProvider, firmwareRangeProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * Builds from resolved values; the argument order mirrors createEvmeRoChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      FirmwareRangeProvider firmwareRangeProvider, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // A null from createEvmeRoChecker becomes a NullPointerException in checkNotNullFromProvides;
    // a real checker passes through.
    return Preconditions.checkNotNullFromProvides(instance.createEvmeRoChecker(dataSource, connectionRepository, firmwareRangeProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

/*
 * Creates a FeatureAvailabilityChecker2 through
 * ChargerFeatureCheckerFactory.createFirmwareVersionsChecker, from six dependencies resolved at
 * request time. The constructor and create keep only references. get asks each provider once per
 * call and hands the values to the static provide, which alone invokes the module and checks its
 * result for null. The factory keeps no built checker, so what repeated get calls return depends
 * on the module method.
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
import charger.firmware.FirmwareVersions;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createFirmwareVersionsChecker, taking FirmwareVersions as its third
 * argument.
 */
public final class ChargerProviderC implements Factory<FeatureAvailabilityChecker2> {
  /**
   * Shared by every get; the module is invoked directly each time and is never wrapped in a
   * provider.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<FirmwareVersions> firmwareVersionsProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * No provider is called here, so building the factory triggers no dependency lookups.
   */
  public ChargerProviderC(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<FirmwareVersions> firmwareVersionsProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.firmwareVersionsProvider = firmwareVersionsProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Looks up dataSource, connectionRepository, firmwareVersions, the connection waiter,
   * availabilityHelper and preferenceStore in that order; a throwing provider ends the call before
   * the module is reached.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), firmwareVersionsProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Mirrors the constructor exactly and, like it, resolves nothing.
   */
  public static ChargerProviderC create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<FirmwareVersions> firmwareVersionsProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderC(module, dataSourceProvider, connectionRepositoryProvider, firmwareVersionsProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * For callers that already have resolved values; argument order follows
   * createFirmwareVersionsChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      FirmwareVersions firmwareVersions, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper,
      PreferenceStore preferenceStore) {
    // checkNotNullFromProvides throws NullPointerException when the module yields null; otherwise
    // the checker is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.createFirmwareVersionsChecker(dataSource, connectionRepository, firmwareVersions, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

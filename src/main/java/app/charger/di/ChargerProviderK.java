/*
 * Creates a FeatureAvailabilityChecker2 by calling
 * ChargerFeatureCheckerFactory.createDrataTroChecker with six dependencies resolved per request.
 * The constructor, create, get and provide all keep the waiter-before-firmware order. Because
 * those two positions have different types, a mismatch between them is a compile error rather than
 * a silent swap. get resolves the providers and forwards them to the static provide, which alone
 * calls the module and rejects a null result. Only the module and provider references persist.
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
import firmware2.FirmwareUpdateVersionProvider;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createDrataTroChecker. Here the connection waiter comes third and
 * the FirmwareUpdateVersionProvider fourth, unlike most providers in this package.
 */
public final class ChargerProviderK implements Factory<FeatureAvailabilityChecker2> {
  /**
   * The single module instance every get calls into; it is not null-checked before provide uses
   * it.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  /**
   * Declared before firmwareUpdateVersionProviderProvider so the field order follows createDrataTroChecker's
   * parameters.
   */
  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<FirmwareUpdateVersionProvider> firmwareUpdateVersionProviderProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Counting the module as first, the waiter's provider comes fourth and the firmware update
   * provider fifth; only assignments follow.
   */
  public ChargerProviderK(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<FirmwareUpdateVersionProvider> firmwareUpdateVersionProviderProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.firmwareUpdateVersionProviderProvider = firmwareUpdateVersionProviderProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Left-to-right evaluation fetches the waiter before the firmware update version provider; if
   * the waiter's provider throws, the firmware provider is never called and no checker is built.
   * All lookups repeat on each call.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), waitForChargerConnectedProvider.get(), firmwareUpdateVersionProviderProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Same order as the constructor, with the waiter before the firmware provider.
   */
  public static ChargerProviderK create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<FirmwareUpdateVersionProvider> firmwareUpdateVersionProviderProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderK(module, dataSourceProvider, connectionRepositoryProvider, waitForChargerConnectedProvider, firmwareUpdateVersionProviderProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * The order is dataSource, connectionRepository, waitForChargerConnected,
   * firmwareUpdateVersionProvider, availabilityHelper, preferenceStore, matching
   * createDrataTroChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      WaitForChargerConnected waitForChargerConnected, FirmwareUpdateVersionProvider firmwareUpdateVersionProvider,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // checkNotNullFromProvides throws NullPointerException when createDrataTroChecker yields null;
    // otherwise its result is returned.
    return Preconditions.checkNotNullFromProvides(instance.createDrataTroChecker(dataSource, connectionRepository, waitForChargerConnected, firmwareUpdateVersionProvider, availabilityHelper, preferenceStore));
  }
}

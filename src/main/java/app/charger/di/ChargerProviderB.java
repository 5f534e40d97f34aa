/*
 * Produces a FeatureAvailabilityChecker2 by passing six dependencies into
 * ChargerFeatureCheckerFactory.createLegacyFirmwareChecker. Construction only records the module
 * and providers. The work happens in get, which pulls one value from each provider and forwards
 * them to the static provide. provide calls the module and turns a null result into an exception,
 * so that rule holds for both get and direct callers. Nothing produced is cached here; only the
 * module and provider references persist.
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
import charger.firmware.LegacyFirmwareVersions;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker built by createLegacyFirmwareChecker, with a LegacyFirmwareVersions as
 * its third argument.
 */
public final class ChargerProviderB implements Factory<FeatureAvailabilityChecker2> {
  /**
   * The same module object serves every call; a null here surfaces as a NullPointerException
   * inside provide, not at construction.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<LegacyFirmwareVersions> legacyFirmwareVersionsProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Stores the references as given, with no checks and no provider calls.
   */
  public ChargerProviderB(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<LegacyFirmwareVersions> legacyFirmwareVersionsProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.legacyFirmwareVersionsProvider = legacyFirmwareVersionsProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Arguments are evaluated left to right, so the legacy firmware provider is asked third; an
   * exception from any provider skips the rest and the module method. Repeated calls repeat every
   * lookup.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), legacyFirmwareVersionsProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Static twin of the constructor, with the same parameter order and the same deferred
   * resolution.
   */
  public static ChargerProviderB create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<LegacyFirmwareVersions> legacyFirmwareVersionsProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderB(module, dataSourceProvider, connectionRepositoryProvider, legacyFirmwareVersionsProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * Builds the checker directly from resolved dependencies; parameter order mirrors
   * createLegacyFirmwareChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      LegacyFirmwareVersions legacyFirmwareVersions, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // A null from createLegacyFirmwareChecker makes checkNotNullFromProvides throw
    // NullPointerException; any other result is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.createLegacyFirmwareChecker(dataSource, connectionRepository, legacyFirmwareVersions, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

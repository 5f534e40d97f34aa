/*
 * Builds a FeatureAvailabilityChecker2 through the module's createAutoLockChecker. The constructor
 * or create() stores the module and six Provider values. get() reads them and passes the results
 * to the static provideCharging, which calls the module and rejects a null. The inputs follow the
 * same order as ConnectivityFactory, ScheduleFactory and TariffFactory, with a
 * ChargerFirmwareVersionProvider in the third Provider slot.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.charger.feature3.ChargerFirmwareVersionProvider;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ChargingFactory implements Factory<FeatureAvailabilityChecker2> {
  // Held directly, so every checker comes from this same module object; the other inputs are
  // deferred through Provider values.
  private final ChargerFeatureCheckerFactory module;

  // First argument on every call: the in-memory data source.
  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  // Third Provider, right after ConnectionRepository; this is the only input that sets this
  // factory apart from ConnectivityFactory, ScheduleFactory and TariffFactory, which share the
  // rest of the order.
  private final Provider<ChargerFirmwareVersionProvider> chargerFirmwareVersionProviderProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  // Last argument on each call, read after AvailabilityHelper.
  private final Provider<PreferenceStore> preferenceStoreProvider;

  // Stores the references only; no Provider is read until get() runs.
  public ChargingFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerFirmwareVersionProvider> chargerFirmwareVersionProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    // All fields are final and set once, so one factory keeps the same Provider objects for its
    // whole life; a Provider may still return different values on later calls.
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerFirmwareVersionProviderProvider = chargerFirmwareVersionProviderProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  // The six Provider values are read left to right on each call, and nothing is cached. Each returned
  // checker is built from lookups made at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideCharging(module, jalraNiaSourceProvider.get(), connectionRepositoryProvider.get(), chargerFirmwareVersionProviderProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  // Static alternative to the constructor, with the same parameter order and no added checks.
  public static ChargingFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerFirmwareVersionProvider> chargerFirmwareVersionProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargingFactory(module, jalraNiaSourceProvider, connectionRepositoryProvider, chargerFirmwareVersionProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerFirmwareVersionProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideCharging(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository connectionRepository,
      ChargerFirmwareVersionProvider chargerFirmwareVersionProvider, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // createAutoLockChecker takes the same six arguments in this order; a null result becomes a
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createAutoLockChecker(jalraNiaSource, connectionRepository, chargerFirmwareVersionProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

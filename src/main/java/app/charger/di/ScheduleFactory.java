/*
 * Builds a FeatureAvailabilityChecker2 through the module's createCapabilityRequirementChecker.
 * The constructor or create() stores the module and six Provider values. get() reads them in
 * declaration order and passes the results to the static provideSchedule, which calls the module
 * and returns the checker only if it is non-null. Constructor, create(), get() and provideSchedule
 * must list the inputs in one order so each value reaches its matching parameter.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import charger.schedules.ChargerCapabilityProvider;

/**
 * Follows the same shape as SessionFactory, with a ChargerCapabilityProvider as the fourth input. It feeds
 * ChargerFeatureCheckerFactory.createCapabilityRequirementChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ScheduleFactory implements Factory<FeatureAvailabilityChecker2> {
  // Held directly, so every checker from this factory comes from this module object.
  private final ChargerFeatureCheckerFactory module;

  // First argument on every call: the in-memory data source.
  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  // Third Provider, right after ConnectionRepository, the slot whose type differs among
  // ChargingFactory, ConnectivityFactory and TariffFactory.
  private final Provider<ChargerCapabilityProvider> chargerCapabilityProviderProvider;

  // Read after the capability provider, in the order createCapabilityRequirementChecker takes its
  // arguments.
  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  // Last argument on each call, read after AvailabilityHelper.
  private final Provider<PreferenceStore> preferenceStoreProvider;

  // Only stores references; no Provider is read until get() runs.
  public ScheduleFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerCapabilityProvider> chargerCapabilityProviderProvider, Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    // Final fields set once, so the Provider objects never change, though their values may differ
    // between calls.
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerCapabilityProviderProvider = chargerCapabilityProviderProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  // The six Provider values are read left to right on each call, and nothing is cached here. A repeated
  // get() repeats every lookup.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideSchedule(module, jalraNiaSourceProvider.get(), connectionRepositoryProvider.get(), chargerCapabilityProviderProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  // Static counterpart of the constructor with the same parameter order and no extra checks.
  public static ScheduleFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerCapabilityProvider> chargerCapabilityProviderProvider, Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ScheduleFactory(module, jalraNiaSourceProvider, connectionRepositoryProvider, chargerCapabilityProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerCapabilityProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideSchedule(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository connectionRepository,
      ChargerCapabilityProvider chargerCapabilityProvider, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper,
      PreferenceStore preferenceStore) {
    // When createCapabilityRequirementChecker returns null, checkNotNullFromProvides throws a
    // NullPointerException instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(module.createCapabilityRequirementChecker(jalraNiaSource, connectionRepository, chargerCapabilityProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

/*
 * Builds a FeatureAvailabilityChecker2 through the module's createVersionRequirementChecker. The
 * constructor or create() stores the module and six Provider values. get() reads them left to
 * right and hands the results to the static provideConnectivity. That method calls the module and
 * turns a null result into a NullPointerException. The four places that list the inputs must keep
 * one order so each value reaches its matching parameter.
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
import app.features2.ChargerVersionProvider;

/**
 * Follows the same shape as SessionFactory, with a ChargerVersionProvider as the fourth input. It
 * feeds ChargerFeatureCheckerFactory.createVersionRequirementChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ConnectivityFactory implements Factory<FeatureAvailabilityChecker2> {
  // Held directly, not through a Provider, so all checkers from this factory share this module
  // object.
  private final ChargerFeatureCheckerFactory module;

  // Read first on each call; the in-memory data source for the checker.
  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  // Third Provider, in the slot where ChargingFactory uses a firmware version provider and
  // ScheduleFactory a capability provider.
  private final Provider<ChargerVersionProvider> chargerVersionProviderProvider;

  // Read after the version provider, which matches the order createVersionRequirementChecker
  // takes.
  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  // Last argument on each call.
  private final Provider<PreferenceStore> preferenceStoreProvider;

  // Only stores references; building the factory reads no Provider.
  public ConnectivityFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerVersionProvider> chargerVersionProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    // Final fields set once; the Provider objects stay fixed, though what they return may change
    // between get() calls.
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerVersionProviderProvider = chargerVersionProviderProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  // All six Provider values are read left to right on every call, and none is cached. Each checker is
  // built from whatever those values return at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideConnectivity(module, jalraNiaSourceProvider.get(), connectionRepositoryProvider.get(), chargerVersionProviderProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  // Static counterpart of the constructor with the same parameter order and no added checks.
  public static ConnectivityFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerVersionProvider> chargerVersionProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ConnectivityFactory(module, jalraNiaSourceProvider, connectionRepositoryProvider, chargerVersionProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerVersionProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideConnectivity(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository connectionRepository,
      ChargerVersionProvider chargerVersionProvider, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // checkNotNullFromProvides returns the checker unchanged when it is non-null and throws a
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(module.createVersionRequirementChecker(jalraNiaSource, connectionRepository, chargerVersionProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

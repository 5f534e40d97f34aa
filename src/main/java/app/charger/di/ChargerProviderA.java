/*
 * Builds a FeatureAvailabilityChecker2 on demand by forwarding six resolved dependencies to
 * ChargerFeatureCheckerFactory.createEvnoRelChecker. The constructor and create only capture the
 * module and the providers. get is where each provider is queried, and the values then flow into
 * the static provide. provide is the one place that calls the module and rejects a null result, so
 * get and direct callers share that check. The module reference is the only state reused across
 * calls, and no built checker is kept.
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
import app.preferences.PreferenceStore;
import bluetooth.pin.EvnoRelVersionProvider;

/**
 * Supplies the checker that ChargerFeatureCheckerFactory builds with createEvnoRelChecker,
 * fed a EvnoRelVersionProvider.
 */
public final class ChargerProviderA implements Factory<FeatureAvailabilityChecker2> {
  /**
   * Held as a plain object rather than a Provider, so every get uses this same module instance; if
   * it is null, provide fails with a NullPointerException on the first call.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  /**
   * Supplies the EvnoRelVersionProvider passed as the third checker argument.
   */
  private final Provider<EvnoRelVersionProvider> evnoRelVersionProviderProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Only stores references, with no provider calls and no null checks, so a null argument shows up
   * only when get runs.
   */
  public ChargerProviderA(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<EvnoRelVersionProvider> evnoRelVersionProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.evnoRelVersionProviderProvider = evnoRelVersionProviderProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are queried in
   * createEvnoRelChecker's order; if one throws, the later ones are never asked and no checker is
   * built. Each call repeats all six lookups.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), evnoRelVersionProviderProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Matches the constructor argument for argument, and likewise leaves every lookup to get.
   */
  public static ChargerProviderA create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<EvnoRelVersionProvider> evnoRelVersionProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderA(module, dataSourceProvider, connectionRepositoryProvider, evnoRelVersionProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * Usable when the six dependencies are already resolved; its argument order mirrors
   * createEvnoRelChecker, so a reordering there must be copied here.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      EvnoRelVersionProvider evnoRelVersionProvider, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // checkNotNullFromProvides passes a non-null result through unchanged and throws
    // NullPointerException if createEvnoRelChecker returned null.
    return Preconditions.checkNotNullFromProvides(instance.createEvnoRelChecker(dataSource, connectionRepository, evnoRelVersionProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

/*
 * Yields a FeatureAvailabilityChecker2 built by
 * ChargerFeatureCheckerFactory.createSchedulesChecker from six dependencies pulled on each
 * request. The constructor and create store the module and providers. get fetches one value per
 * provider and passes them to the static provide. provide alone calls the module and throws when
 * it returns null, so callers of either get or provide never receive a null checker. Between calls
 * the factory holds only references, never a built checker.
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
import charger.schedules.ChargerCapabilityProvider;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createSchedulesChecker, fed a ChargerCapabilityProvider as
 * its third argument.
 */
public final class ChargerProviderF implements Factory<FeatureAvailabilityChecker2> {
  /**
   * Reused for every get; nothing verifies it is non-null before provide calls
   * createSchedulesChecker on it.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<ChargerCapabilityProvider> chargerCapabilityProviderProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Records the references without calling or checking any provider.
   */
  public ChargerProviderF(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerCapabilityProvider> chargerCapabilityProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerCapabilityProviderProvider = chargerCapabilityProviderProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Providers are queried in argument order, with the capability provider third; an exception from
   * any of them stops the call before createSchedulesChecker runs. Each invocation repeats every
   * lookup.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), chargerCapabilityProviderProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Same parameter order as the constructor; returns a new factory and resolves nothing.
   */
  public static ChargerProviderF create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerCapabilityProvider> chargerCapabilityProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderF(module, dataSourceProvider, connectionRepositoryProvider, chargerCapabilityProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * Takes already resolved values; the order follows createSchedulesChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      ChargerCapabilityProvider chargerCapabilityProvider, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // the value is returned untouched.
    return Preconditions.checkNotNullFromProvides(instance.createSchedulesChecker(dataSource, connectionRepository, chargerCapabilityProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

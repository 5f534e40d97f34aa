/*
 * Makes a FeatureAvailabilityChecker2 with
 * ChargerFeatureCheckerFactory.createFeatureAvailabilityChecker, giving it six dependencies
 * resolved whenever a checker is requested. Creating the factory stores the module and providers
 * and nothing else. get queries each provider in turn and forwards the values to the static
 * provide. provide is the only path to the module and throws if the module returns null, so both
 * get and direct callers receive either a non-null checker or an exception. No checker is retained
 * across calls.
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
import features.availability.ChargerFeatureAvailabilityProvider;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createFeatureAvailabilityChecker, fed a
 * ChargerFeatureAvailabilityProvider as its third argument.
 */
public final class ChargerProviderJ implements Factory<FeatureAvailabilityChecker2> {
  /**
   * Reused on every get and called without a prior null check.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<ChargerFeatureAvailabilityProvider> chargerFeatureAvailabilityProviderProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Keeps each reference; dependency resolution waits until get.
   */
  public ChargerProviderJ(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerFeatureAvailabilityProvider> chargerFeatureAvailabilityProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerFeatureAvailabilityProviderProvider = chargerFeatureAvailabilityProviderProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Providers are called left to right, with the feature availability provider third; any
   * exception stops the sequence before the module runs. Repeat calls resolve everything again.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), chargerFeatureAvailabilityProviderProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Identical parameter order to the constructor; creates a new factory without resolving
   * anything.
   */
  public static ChargerProviderJ create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerFeatureAvailabilityProvider> chargerFeatureAvailabilityProviderProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderJ(module, dataSourceProvider, connectionRepositoryProvider, chargerFeatureAvailabilityProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * Builds the checker from resolved values; the argument order mirrors
   * createFeatureAvailabilityChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      ChargerFeatureAvailabilityProvider chargerFeatureAvailabilityProvider, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // If createFeatureAvailabilityChecker returns null, checkNotNullFromProvides throws
    // NullPointerException; otherwise the checker is returned as produced.
    return Preconditions.checkNotNullFromProvides(instance.createFeatureAvailabilityChecker(dataSource, connectionRepository, chargerFeatureAvailabilityProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

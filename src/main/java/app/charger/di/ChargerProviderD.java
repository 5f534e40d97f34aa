/*
 * Delivers a FeatureAvailabilityChecker2 made by
 * ChargerFeatureCheckerFactory.createSoldeLorCapabilityChecker from six dependencies looked up on
 * each request. The constructor and create capture the module and providers. get resolves the
 * providers in order and passes the values to the static provide, the only spot that calls the
 * module. provide refuses a null result, so no null checker leaves this class by either route.
 * Only references persist between calls.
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
import app.charging4.SoldeLorCapability;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createSoldeLorCapabilityChecker, given a SoldeLorCapability as its
 * third argument.
 */
public final class ChargerProviderD implements Factory<FeatureAvailabilityChecker2> {
  /**
   * Used directly on every call; a null module makes provide throw NullPointerException when it
   * calls createSoldeLorCapabilityChecker.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  /**
   * Holds the SoldeLorCapability handle passed third to the checker.
   */
  private final Provider<SoldeLorCapability> soldeLorCapabilityProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Keeps each reference without checks; lookups are deferred until get.
   */
  public ChargerProviderD(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<SoldeLorCapability> soldeLorCapabilityProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.soldeLorCapabilityProvider = soldeLorCapabilityProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Evaluation runs left to right, so the SoldeLorCapability provider is asked third, after
   * dataSource and connectionRepository; if an earlier provider throws, it is never called. Each
   * get repeats all lookups.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), soldeLorCapabilityProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * The fully qualified app.charging4.SoldeLorCapability is the same type as the import;
   * parameter order matches the constructor.
   */
  public static ChargerProviderD create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<app.charging4.SoldeLorCapability> soldeLorCapabilityProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderD(module, dataSourceProvider, connectionRepositoryProvider, soldeLorCapabilityProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * Builds the checker from already resolved values; the order follows
   * createSoldeLorCapabilityChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      SoldeLorCapability soldeLorCapability, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // A null return from the module makes checkNotNullFromProvides throw NullPointerException; a
    // non-null checker passes straight through.
    return Preconditions.checkNotNullFromProvides(instance.createSoldeLorCapabilityChecker(dataSource, connectionRepository, soldeLorCapability, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

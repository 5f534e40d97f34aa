/*
 * Obtains a FeatureAvailabilityChecker2 from
 * ChargerFeatureCheckerFactory.createBravaLorModelChecker, feeding it six dependencies resolved
 * when requested. Creating the factory only records references. get queries the providers in the
 * module method's parameter order and forwards the results to the static provide. provide performs
 * the module call and throws if it returns null, which covers both get and code that calls provide
 * directly. The single import of the mapper type fixes which one all three signatures here use.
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
import app.galteren.SoldeLorFeatureMapper;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createBravaLorModelChecker, with a SoldeLorFeatureMapper as its
 * third argument.
 */
public final class ChargerProviderE implements Factory<FeatureAvailabilityChecker2> {
  /**
   * The same module instance handles every get; it is not null-checked until provide calls it.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  /**
   * This SoldeLorFeatureMapper comes from app.galteren, not the app.gridcode type of the
   * same name that ChargerProviderL uses.
   */
  private final Provider<SoldeLorFeatureMapper> soldeLorFeatureMapperProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Assigns fields only, so no mapper or other dependency is fetched here.
   */
  public ChargerProviderE(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<SoldeLorFeatureMapper> soldeLorFeatureMapperProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.soldeLorFeatureMapperProvider = soldeLorFeatureMapperProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * The six provider calls run left to right before provide is entered; one that throws aborts the
   * rest and skips the module method. No result is cached, so each call does the full lookup
   * again.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), soldeLorFeatureMapperProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Equivalent to the constructor, with identical parameter order.
   */
  public static ChargerProviderE create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<SoldeLorFeatureMapper> soldeLorFeatureMapperProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderE(module, dataSourceProvider, connectionRepositoryProvider, soldeLorFeatureMapperProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * Builds from resolved values; the order mirrors createBravaLorModelChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      SoldeLorFeatureMapper soldeLorFeatureMapper, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // checkNotNullFromProvides throws NullPointerException on a null checker and returns any other
    // checker unchanged.
    return Preconditions.checkNotNullFromProvides(instance.createBravaLorModelChecker(dataSource, connectionRepository, soldeLorFeatureMapper, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

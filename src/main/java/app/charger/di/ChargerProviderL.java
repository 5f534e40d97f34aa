/*
 * Supplies a FeatureAvailabilityChecker2 built by
 * ChargerFeatureCheckerFactory.createGridCodeChecker from six dependencies resolved each time one
 * is requested. The constructor and create keep references only. get resolves the providers in
 * order and passes the values to the static provide, which calls the module and rejects null. The
 * imported app.gridcode mapper type is the one every signature here uses.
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
import app.gridcode.SoldeLorFeatureMapper;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createGridCodeChecker, with the app.gridcode SoldeLorFeatureMapper
 * as its third argument.
 */
public final class ChargerProviderL implements Factory<FeatureAvailabilityChecker2> {
  /**
   * Used as-is by every get; a null module throws only when provide runs.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  /**
   * This is the app.gridcode type, distinct from the app.galteren class of the same name used
   * by ChargerProviderE.
   */
  private final Provider<SoldeLorFeatureMapper> soldeLorFeatureMapperProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Assignments only; the mapper and the other dependencies are resolved later, in get.
   */
  public ChargerProviderL(ChargerFeatureCheckerFactory module,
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
   * The mapper provider is asked third, after dataSource and connectionRepository; a throwing
   * provider cancels the rest and the module call. Nothing is cached between calls.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), soldeLorFeatureMapperProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Same parameters, in the same order, as the constructor.
   */
  public static ChargerProviderL create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<SoldeLorFeatureMapper> soldeLorFeatureMapperProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderL(module, dataSourceProvider, connectionRepositoryProvider, soldeLorFeatureMapperProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * Builds the checker from already resolved values in createGridCodeChecker's order;
   * checkNotNullFromProvides throws NullPointerException if the module returns null and otherwise
   * returns the checker unchanged.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      SoldeLorFeatureMapper soldeLorFeatureMapper, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    return Preconditions.checkNotNullFromProvides(instance.createGridCodeChecker(dataSource, connectionRepository, soldeLorFeatureMapper, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

/*
 * Produces a FeatureAvailabilityChecker2 via
 * ChargerFeatureCheckerFactory.createPowerSharedChecker, whose parameter order differs from most
 * checkers here: the connection waiter comes second and the connection repository third. The
 * constructor, create, get and provide all follow that order. Because the types at those two
 * positions differ, a mismatch shows as a compile error rather than a silent swap. get resolves
 * the providers per call, and provide alone calls the module and rejects null.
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
import app.privevik.SoldeLorVersionSource;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createPowerSharedChecker, with a SoldeLorVersionSource as its fourth
 * argument.
 */
public final class ChargerProviderG implements Factory<FeatureAvailabilityChecker2> {
  /**
   * The module instance reused by every get; a null one fails only inside provide.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  /**
   * Declared before connectionRepositoryProvider so the field order follows this checker's parameter order.
   */
  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<SoldeLorVersionSource> soldeLorVersionSourceProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Parameters arrive waiter before repository, matching the field order; nothing is called or
   * checked here.
   */
  public ChargerProviderG(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<SoldeLorVersionSource> soldeLorVersionSourceProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.soldeLorVersionSourceProvider = soldeLorVersionSourceProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Left-to-right evaluation asks the waiter's provider second and the repository's third; a
   * throwing provider skips those after it and the module call. All six are re-queried on every
   * call.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), waitForChargerConnectedProvider.get(), connectionRepositoryProvider.get(), soldeLorVersionSourceProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Same order as the constructor, with the waiter second.
   */
  public static ChargerProviderG create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<SoldeLorVersionSource> soldeLorVersionSourceProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderG(module, dataSourceProvider, waitForChargerConnectedProvider, connectionRepositoryProvider, soldeLorVersionSourceProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * The order is dataSource, waitForChargerConnected, connectionRepository, soldeLorVersionSource,
   * availabilityHelper, preferenceStore, matching
   * createPowerSharedChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, WaitForChargerConnected waitForChargerConnected,
      ConnectionRepository connectionRepository, SoldeLorVersionSource soldeLorVersionSource,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // checkNotNullFromProvides throws NullPointerException if createPowerSharedChecker gives null,
    // and otherwise returns its result.
    return Preconditions.checkNotNullFromProvides(instance.createPowerSharedChecker(dataSource, waitForChargerConnected, connectionRepository, soldeLorVersionSource, availabilityHelper, preferenceStore));
  }
}

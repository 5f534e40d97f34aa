/*
 * Builds a FeatureAvailabilityChecker2 through ChargerFeatureCheckerFactory.createZenroRexChecker
 * from six dependencies resolved on demand. The constructor and create hold references only. get
 * takes one value from each provider, in the module method's order, and hands them to the static
 * provide. provide makes the module call and refuses a null result, so the rule applies however
 * the checker is requested. Apart from those references, the factory keeps no state.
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
import app.zenrorex.ChargerElectricalProfile;
import app.preferences.PreferenceStore;

/**
 * Supplies the checker from createZenroRexChecker, taking a ChargerElectricalProfile as
 * its third argument.
 */
public final class ChargerProviderI implements Factory<FeatureAvailabilityChecker2> {
  /**
   * The same module object serves every call; a null reference fails inside provide.
   */
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> dataSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<ChargerElectricalProfile> chargerElectricalProfileProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Stores the arguments unchanged; no electrical profile or other dependency is fetched yet.
   */
  public ChargerProviderI(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerElectricalProfile> chargerElectricalProfileProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerElectricalProfileProvider = chargerElectricalProfileProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * The ChargerElectricalProfile provider is asked third, after dataSource and
   * connectionRepository; an exception from any earlier provider means it is never asked. Each get
   * performs all six lookups again.
   */
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provide(module, dataSourceProvider.get(), connectionRepositoryProvider.get(), chargerElectricalProfileProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Mirrors the constructor, parameter for parameter.
   */
  public static ChargerProviderI create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> dataSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerElectricalProfile> chargerElectricalProfileProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerProviderI(module, dataSourceProvider, connectionRepositoryProvider, chargerElectricalProfileProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  /**
   * For already resolved values; the order follows createZenroRexChecker.
   */
  public static FeatureAvailabilityChecker2 provide(ChargerFeatureCheckerFactory instance,
      MemoryJalraNiaSource dataSource, ConnectionRepository connectionRepository,
      ChargerElectricalProfile chargerElectricalProfile, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // checkNotNullFromProvides throws NullPointerException when createZenroRexChecker returns null
    // and otherwise returns its value.
    return Preconditions.checkNotNullFromProvides(instance.createZenroRexChecker(dataSource, connectionRepository, chargerElectricalProfile, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

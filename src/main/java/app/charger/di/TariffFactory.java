/*
 * Builds a FeatureAvailabilityChecker2 through the module's createChargerProfileChecker. The
 * constructor or create() stores the module and six Provider values. get() reads them in
 * declaration order and passes the results to the static provideTariff, which calls the module and
 * rejects a null checker. The constructor, create(), get() and provideTariff must keep one input
 * order so each value lands on its matching parameter.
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
import app.privorio.feature.ChargerProfile;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Follows the same shape as SessionFactory, with a ChargerProfile as the fourth input. It feeds
 * ChargerFeatureCheckerFactory.createChargerProfileChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TariffFactory implements Factory<FeatureAvailabilityChecker2> {
  // Held directly rather than through a Provider, so every checker comes from this one module
  // object.
  private final ChargerFeatureCheckerFactory module;

  // First argument on every call: the in-memory data source.
  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  // Third Provider, right after ConnectionRepository; ScheduleFactory and ConnectivityFactory use
  // this slot for a capability or version provider.
  private final Provider<ChargerProfile> chargerProfileProvider;

  // Read after the ChargerProfile, matching the order createChargerProfileChecker takes.
  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  // Last argument on each call, read after AvailabilityHelper.
  private final Provider<PreferenceStore> preferenceStoreProvider;

  // Only stores references; building the factory reads no Provider.
  public TariffFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider, Provider<ChargerProfile> chargerProfileProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    // Final fields set once; the Provider objects never change, though what they return may.
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerProfileProvider = chargerProfileProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  // All six Provider values are read left to right on every call, and none is kept. Each checker
  // reflects what they return at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideTariff(module, jalraNiaSourceProvider.get(), connectionRepositoryProvider.get(), chargerProfileProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  // Static counterpart of the constructor with the same parameter order and no extra checks.
  public static TariffFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider, Provider<ChargerProfile> chargerProfileProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new TariffFactory(module, jalraNiaSourceProvider, connectionRepositoryProvider, chargerProfileProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerProfile,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideTariff(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository connectionRepository,
      ChargerProfile chargerProfile, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper,
      PreferenceStore preferenceStore) {
    // checkNotNullFromProvides passes a non-null checker through unchanged and throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(module.createChargerProfileChecker(jalraNiaSource, connectionRepository, chargerProfile, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.preferences.PreferenceStore;
import privorio.feature.ChargerCapabilityMapper;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Builds a FeatureAvailabilityChecker2 through
 * ChargerFeatureCheckerFactory.createChargerCapabilityChecker. The module is held directly. The other
 * six inputs are held as Provider values and read only when get() runs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SessionFactory implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<ChargerCapabilityMapper> chargerCapabilityMapperProvider;

  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public SessionFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerCapabilityMapper> chargerCapabilityMapperProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerCapabilityMapperProvider = chargerCapabilityMapperProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  // Each call reads all six Provider values left to right, in the order listed, and asks the module for
  // a checker. Nothing is cached here, so whether the same checker comes back depends on the
  // module and the Provider values.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideSession(module, jalraNiaSourceProvider.get(), connectionRepositoryProvider.get(), chargerCapabilityMapperProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  public static SessionFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerCapabilityMapper> chargerCapabilityMapperProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new SessionFactory(module, jalraNiaSourceProvider, connectionRepositoryProvider, chargerCapabilityMapperProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  // Static, so a caller that already holds the six inputs can build the checker without Provider
  // wrappers. The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
  public static FeatureAvailabilityChecker2 provideSession(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository connectionRepository,
      ChargerCapabilityMapper chargerCapabilityMapper, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper,
      PreferenceStore preferenceStore) {
    return Preconditions.checkNotNullFromProvides(module.createChargerCapabilityChecker(jalraNiaSource, connectionRepository, chargerCapabilityMapper, waitForChargerConnected, availabilityHelper, preferenceStore));
  }
}

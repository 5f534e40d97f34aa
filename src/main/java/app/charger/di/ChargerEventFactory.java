/*
 * Builds a FeatureAvailabilityChecker2 on demand. The constructor or create() stores the module
 * and six Provider values, and get() reads each Provider. It hands the results to the static
 * provideChargerEvent, which calls the module and rejects a null checker. All four places must
 * list the inputs in one sequence. That sequence differs from the sibling factories, so a call
 * copied from one of them will not match here.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.telmetia.ChargerProtocolVersionProvider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Feeds ChargerFeatureCheckerFactory.createTelmeTiaChecker. Unlike the sibling factories,
 * the WaitForChargerConnected comes second, ahead of the ConnectionRepository, and the
 * ChargerProtocolVersionProvider comes fourth.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ChargerEventFactory implements Factory<FeatureAvailabilityChecker2> {
  // Held as a plain reference, not a Provider, so every checker built by this factory comes from
  // this one module object.
  private final ChargerFeatureCheckerFactory module;

  // Read first on every get(); supplies the in-memory data source passed to the checker.
  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  // Second here, whereas the sibling factories pass ConnectionRepository second.
  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  // Fourth Provider here; most sibling factories put their distinguishing type third, right after
  // ConnectionRepository.
  private final Provider<ChargerProtocolVersionProvider> chargerProtocolVersionProviderProvider;

  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  // Only stores the references; no Provider is read until get() runs, so building the factory does
  // no lookups.
  public ChargerEventFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerProtocolVersionProvider> chargerProtocolVersionProviderProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    // Fields are final and assigned once, so a factory keeps the same Provider objects for its
    // whole life.
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.chargerProtocolVersionProviderProvider = chargerProtocolVersionProviderProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  // The six Provider values are read left to right in that shifted order on each call. None is cached,
  // so each checker uses values read at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideChargerEvent(module, jalraNiaSourceProvider.get(), waitForChargerConnectedProvider.get(), connectionRepositoryProvider.get(), chargerProtocolVersionProviderProvider.get(), availabilityHelperProvider.get(), preferenceStoreProvider.get());
  }

  // Static alternative to the constructor with the identical parameter order; it adds no checks.
  public static ChargerEventFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<ChargerProtocolVersionProvider> chargerProtocolVersionProviderProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ChargerEventFactory(module, jalraNiaSourceProvider, waitForChargerConnectedProvider, connectionRepositoryProvider, chargerProtocolVersionProviderProvider, availabilityHelperProvider, preferenceStoreProvider);
  }

  // The constructor, create() and this method all keep the sequence createTelmeTiaChecker
  // expects: data source, WaitForChargerConnected, ConnectionRepository,
  // ChargerProtocolVersionProvider, AvailabilityHelper, PreferenceStore.
  public static FeatureAvailabilityChecker2 provideChargerEvent(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, WaitForChargerConnected waitForChargerConnected,
      ConnectionRepository connectionRepository, ChargerProtocolVersionProvider chargerProtocolVersionProvider,
      AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
    // If createTelmeTiaChecker returns null, checkNotNullFromProvides throws a
    // NullPointerException, so a returned checker is never null.
    return Preconditions.checkNotNullFromProvides(module.createTelmeTiaChecker(jalraNiaSource, waitForChargerConnected, connectionRepository, chargerProtocolVersionProvider, availabilityHelper, preferenceStore));
  }
}

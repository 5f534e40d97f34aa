/*
 * Provides feature-availability checkers by feeding a fixed ChargerFeatureCheckerFactory and six
 * provider-resolved values to createCalneTixChecker. No provider is consulted when the factory is
 * built. get() resolves them all, then calls the static provideChargerUsage, which performs the
 * module call and the null guard. Callers that already hold every input can use the static method
 * and skip the providers entirely.
 */
package app.charger.di;

import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.charging.status.ChargerVersionRangeProvider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Supplies a FeatureAvailabilityChecker2 from module.createCalneTixChecker.
 * ChargerVersionRangeProvider is the input that sets it apart from the sibling checker factories.
 */
public final class ChargerUsageFactory implements dagger.internal.Factory<FeatureAvailabilityChecker2> {
    /**
     * A plain reference: the same module instance is used for every get().
     */
    private final ChargerFeatureCheckerFactory module;
    private final dagger.internal.Provider<MemoryJalraNiaSource> dataSource;
    private final dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider;
    private final dagger.internal.Provider<ChargerVersionRangeProvider> chargerVersionRangeProviderProvider;
    private final dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider;
    private final dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider;
    private final dagger.internal.Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * Records the references without validating them. A null provider only throws
     * NullPointerException once get() uses it.
     */
    public ChargerUsageFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<ChargerVersionRangeProvider> chargerVersionRangeProviderProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = memoryJalraNiaSourceProvider;
        this.connectionRepositoryProvider = connectionRepositoryProvider;
        this.chargerVersionRangeProviderProvider = chargerVersionRangeProviderProvider;
        this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
        this.availabilityHelperProvider = availabilityHelperProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Mirrors the constructor's parameters and order. The differing provider type arguments make a
     * swapped pair a compile error rather than a wrong wiring.
     */
    public static ChargerUsageFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<ChargerVersionRangeProvider> chargerVersionRangeProviderProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        return new ChargerUsageFactory(chargerFeatureCheckerFactory, memoryJalraNiaSourceProvider, connectionRepositoryProvider, chargerVersionRangeProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
    }

    /**
     * ChargerVersionRangeProvider goes third, after the data source and repository and before the
     * connection wait, helper and preferences. checkNotNullFromProvides guarantees a non-null
     * checker or throws NullPointerException.
     */
    public static FeatureAvailabilityChecker2 provideChargerUsage(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, ConnectionRepository connectionRepository, ChargerVersionRangeProvider chargerVersionRangeProvider, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(chargerFeatureCheckerFactory.createCalneTixChecker(memoryJalraNiaSource, connectionRepository, chargerVersionRangeProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
    }

    @Override
    public FeatureAvailabilityChecker2 get() {
        // Every call resolves the six providers afresh, left to right, and asks the module for a
        // checker again. This factory holds nothing between calls, so whether one checker is
        // shared depends on provider and module scoping.
        return provideChargerUsage(this.module, this.dataSource.get(), this.connectionRepositoryProvider.get(), this.chargerVersionRangeProviderProvider.get(), this.waitForChargerConnectedProvider.get(), this.availabilityHelperProvider.get(), this.preferenceStoreProvider.get());
    }
}

/*
 * Supplies feature-availability checkers by handing a fixed ChargerFeatureCheckerFactory, together
 * with six values resolved from providers, to createChargerFeatureSetChecker. The constructor and
 * create only keep references, and no provider is consulted until get() runs. The static
 * provideChargerSchedule does the module call and the null check itself. get() merely resolves the
 * providers in argument order before delegating, so the static method can serve callers with
 * inputs already in hand.
 */
package app.charger.di;

import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.charger7.ChargerFeatureSet;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Supplies a FeatureAvailabilityChecker2 from module.createChargerFeatureSetChecker. ChargerFeatureSet
 * is the input that sets it apart from the sibling checker factories.
 */
public final class ChargerScheduleFactory implements dagger.internal.Factory<FeatureAvailabilityChecker2> {
    /**
     * A direct reference, so the very same module object is used by every get().
     */
    private final ChargerFeatureCheckerFactory module;
    private final dagger.internal.Provider<MemoryJalraNiaSource> dataSource;
    private final dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider;
    private final dagger.internal.Provider<ChargerFeatureSet> chargerFeatureSetProvider;
    private final dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider;
    private final dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider;
    private final dagger.internal.Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * Assigns without validating. A null provider is only noticed when get() dereferences it and
     * throws NullPointerException.
     */
    public ChargerScheduleFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<ChargerFeatureSet> chargerFeatureSetProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = memoryJalraNiaSourceProvider;
        this.connectionRepositoryProvider = connectionRepositoryProvider;
        this.chargerFeatureSetProvider = chargerFeatureSetProvider;
        this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
        this.availabilityHelperProvider = availabilityHelperProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Arguments match the constructor's, in order. Distinct provider type arguments make a
     * transposed pair a compile error.
     */
    public static ChargerScheduleFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<ChargerFeatureSet> chargerFeatureSetProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        return new ChargerScheduleFactory(chargerFeatureCheckerFactory, memoryJalraNiaSourceProvider, connectionRepositoryProvider, chargerFeatureSetProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
    }

    /**
     * ChargerFeatureSet is passed third, following the data source and repository and preceding
     * the connection wait, helper and preferences. checkNotNullFromProvides converts a null from
     * the module into a NullPointerException, so the result is non-null.
     */
    public static FeatureAvailabilityChecker2 provideChargerSchedule(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, ConnectionRepository connectionRepository, ChargerFeatureSet chargerFeatureSet, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(chargerFeatureCheckerFactory.createChargerFeatureSetChecker(memoryJalraNiaSource, connectionRepository, chargerFeatureSet, waitForChargerConnected, availabilityHelper, preferenceStore));
    }

    @Override
    public FeatureAvailabilityChecker2 get() {
        // All six providers are resolved again on each call, in the order written, and the module
        // is asked anew. This factory holds nothing between calls, so reuse of a checker is
        // decided by provider and module scoping.
        return provideChargerSchedule(this.module, this.dataSource.get(), this.connectionRepositoryProvider.get(), this.chargerFeatureSetProvider.get(), this.waitForChargerConnectedProvider.get(), this.availabilityHelperProvider.get(), this.preferenceStoreProvider.get());
    }
}

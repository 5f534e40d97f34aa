/*
 * Builds feature-availability checkers through createBravaLorChecker. It combines a fixed
 * ChargerFeatureCheckerFactory with six values taken from providers at get() time. As in the store
 * factory, the WaitForChargerConnected provider sits second, straight after the data source and
 * ahead of the repository, and every constructor and method here keeps that order.
 * provideChargerSync owns the module call and the null guard. get() only resolves the providers
 * and forwards them, so the static method also works with inputs that are already resolved.
 */
package app.charger.di;

import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.galletra.SoldeLorProvider;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Supplies a FeatureAvailabilityChecker2 from module.createBravaLorChecker.
 * SoldeLorProvider is the input that sets it apart from the sibling checker factories.
 */
public final class ChargerSyncFactory implements dagger.internal.Factory<FeatureAvailabilityChecker2> {
    /**
     * A direct reference, not a provider, reused by every get() call.
     */
    private final ChargerFeatureCheckerFactory module;
    private final dagger.internal.Provider<MemoryJalraNiaSource> dataSource;
    private final dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider;
    private final dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider;
    private final dagger.internal.Provider<SoldeLorProvider> soldeLorProviderProvider;
    private final dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider;
    private final dagger.internal.Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * Stores references only. A null provider leads to a NullPointerException on the first get().
     */
    public ChargerSyncFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<SoldeLorProvider> soldeLorProviderProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = memoryJalraNiaSourceProvider;
        this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
        this.connectionRepositoryProvider = connectionRepositoryProvider;
        this.soldeLorProviderProvider = soldeLorProviderProvider;
        this.availabilityHelperProvider = availabilityHelperProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Same arguments, same order as the constructor. Because the provider type arguments all
     * differ, a misordered call is rejected at compile time.
     */
    public static ChargerSyncFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<SoldeLorProvider> soldeLorProviderProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        return new ChargerSyncFactory(chargerFeatureCheckerFactory, memoryJalraNiaSourceProvider, waitForChargerConnectedProvider, connectionRepositoryProvider, soldeLorProviderProvider, availabilityHelperProvider, preferenceStoreProvider);
    }

    /**
     * SoldeLorProvider is passed fourth, after the data source, connection wait and repository.
     * checkNotNullFromProvides throws NullPointerException if the module yields null, so callers
     * always get a non-null checker.
     */
    public static FeatureAvailabilityChecker2 provideChargerSync(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, WaitForChargerConnected waitForChargerConnected, ConnectionRepository connectionRepository, SoldeLorProvider soldeLorProvider, AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(chargerFeatureCheckerFactory.createBravaLorChecker(memoryJalraNiaSource, waitForChargerConnected, connectionRepository, soldeLorProvider, availabilityHelper, preferenceStore));
    }

    @Override
    public FeatureAvailabilityChecker2 get() {
        // Resolves all six providers on every call, left to right, and asks the module again. This
        // factory remembers no checker, so reuse is a matter of provider and module scoping.
        return provideChargerSync(this.module, this.dataSource.get(), this.waitForChargerConnectedProvider.get(), this.connectionRepositoryProvider.get(), this.soldeLorProviderProvider.get(), this.availabilityHelperProvider.get(), this.preferenceStoreProvider.get());
    }
}

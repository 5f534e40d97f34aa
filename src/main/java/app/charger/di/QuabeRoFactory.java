/*
 * Creates feature-availability checkers through createBradaTraChecker. It combines one fixed
 * ChargerFeatureCheckerFactory with six values that get() resolves from providers. Building the
 * factory does no lookups, so a provider is first touched on the first get(). The constructor,
 * create, the static provideQuabeRo and get() all use one argument order, so moving an input
 * requires editing all four together. The static method carries the module call and the null guard
 * by itself.
 */
package app.charger.di;

import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.charger.info.BradaTraVersionProvider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Supplies a FeatureAvailabilityChecker2 from module.createBradaTraChecker. BradaTraVersionProvider is
 * the input that sets it apart from the sibling checker factories.
 */
public final class QuabeRoFactory implements dagger.internal.Factory<FeatureAvailabilityChecker2> {
    /**
     * Kept as a direct reference, so every get() works with the same module object.
     */
    private final ChargerFeatureCheckerFactory module;
    private final dagger.internal.Provider<MemoryJalraNiaSource> dataSource;
    private final dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider;
    private final dagger.internal.Provider<BradaTraVersionProvider> bradaTraVersionProviderProvider;
    private final dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider;
    private final dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider;
    private final dagger.internal.Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * Only assigns fields. A null provider is not caught here and surfaces as a
     * NullPointerException during get().
     */
    public QuabeRoFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<BradaTraVersionProvider> bradaTraVersionProviderProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = memoryJalraNiaSourceProvider;
        this.connectionRepositoryProvider = connectionRepositoryProvider;
        this.bradaTraVersionProviderProvider = bradaTraVersionProviderProvider;
        this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
        this.availabilityHelperProvider = availabilityHelperProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Takes the constructor's arguments in the same order. Each provider has its own type
     * argument, so swapping two is a compile-time error.
     */
    public static QuabeRoFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<BradaTraVersionProvider> bradaTraVersionProviderProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        return new QuabeRoFactory(chargerFeatureCheckerFactory, memoryJalraNiaSourceProvider, connectionRepositoryProvider, bradaTraVersionProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
    }

    /**
     * Callable without an instance once all inputs are resolved. Order is data source, repository,
     * BradaTraVersionProvider, connection wait, helper, preferences.
     */
    public static FeatureAvailabilityChecker2 provideQuabeRo(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, ConnectionRepository connectionRepository, BradaTraVersionProvider bradaTra, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
        // checkNotNullFromProvides throws NullPointerException if createBradaTraChecker returns
        // null, so no null checker leaves this method.
        return dagger.internal.Preconditions.checkNotNullFromProvides(chargerFeatureCheckerFactory.createBradaTraChecker(memoryJalraNiaSource, connectionRepository, bradaTra, waitForChargerConnected, availabilityHelper, preferenceStore));
    }

    @Override
    public FeatureAvailabilityChecker2 get() {
        // Resolves all six providers anew on each call, left to right, and asks the module again.
        // Nothing is cached here, so reuse of one checker depends on how providers and module are
        // scoped.
        return provideQuabeRo(this.module, this.dataSource.get(), this.connectionRepositoryProvider.get(), this.bradaTraVersionProviderProvider.get(), this.waitForChargerConnectedProvider.get(), this.availabilityHelperProvider.get(), this.preferenceStoreProvider.get());
    }
}

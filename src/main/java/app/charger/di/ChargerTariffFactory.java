/*
 * Delivers feature-availability checkers from createCapabilityVersionChecker. It uses one fixed
 * ChargerFeatureCheckerFactory and six inputs drawn from providers only when get() runs. The
 * constructor, create, the static provideChargerTariff and get() all share one argument order, so
 * adding or moving an input means changing all four in step. The static method holds the module
 * call and the null guard and can be used directly by code with resolved inputs.
 */
package app.charger.di;

import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.preferences.PreferenceStore;
import app.midevia.EvsaTraVersionProvider;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Supplies a FeatureAvailabilityChecker2 from module.createCapabilityVersionChecker, with
 * EvsaTraVersionProvider as its distinct input. Here the PreferenceStore provider comes
 * third and the AvailabilityHelper provider last, unlike the siblings.
 */
public final class ChargerTariffFactory implements dagger.internal.Factory<FeatureAvailabilityChecker2> {
    /**
     * Held directly, so every get() uses the same module object.
     */
    private final ChargerFeatureCheckerFactory module;
    private final dagger.internal.Provider<MemoryJalraNiaSource> dataSource;
    private final dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider;
    private final dagger.internal.Provider<PreferenceStore> preferenceStoreProvider;
    private final dagger.internal.Provider<EvsaTraVersionProvider> evsaTraVersionProviderProvider;
    private final dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider;
    private final dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider;

    /**
     * Assigns without checks. A null provider fails with NullPointerException only when get()
     * resolves it.
     */
    public ChargerTariffFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider, dagger.internal.Provider<EvsaTraVersionProvider> evsaTraVersionProviderProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = memoryJalraNiaSourceProvider;
        this.connectionRepositoryProvider = connectionRepositoryProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.evsaTraVersionProviderProvider = evsaTraVersionProviderProvider;
        this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
        this.availabilityHelperProvider = availabilityHelperProvider;
    }

    /**
     * Same order as the constructor. Each provider has a distinct type argument, so two transposed
     * providers will not compile.
     */
    public static ChargerTariffFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider, dagger.internal.Provider<EvsaTraVersionProvider> evsaTraVersionProviderProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider) {
        return new ChargerTariffFactory(chargerFeatureCheckerFactory, memoryJalraNiaSourceProvider, connectionRepositoryProvider, preferenceStoreProvider, evsaTraVersionProviderProvider, waitForChargerConnectedProvider, availabilityHelperProvider);
    }

    /**
     * The version provider is named evsaTraRepository here but is the EvsaTraVersionProvider
     * resolved by get(), forwarded fourth. checkNotNullFromProvides turns a null checker from the
     * module into a NullPointerException.
     */
    public static FeatureAvailabilityChecker2 provideChargerTariff(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, ConnectionRepository connectionRepository, PreferenceStore preferenceStore, EvsaTraVersionProvider evsaTraRepository, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(chargerFeatureCheckerFactory.createCapabilityVersionChecker(memoryJalraNiaSource, connectionRepository, preferenceStore, evsaTraRepository, waitForChargerConnected, availabilityHelper));
    }

    @Override
    public FeatureAvailabilityChecker2 get() {
        // Resolves the six providers again on each call in the order written, preferences before
        // the version provider, and asks the module anew. No checker is cached, so sharing is
        // decided by scoping outside this class.
        return provideChargerTariff(this.module, this.dataSource.get(), this.connectionRepositoryProvider.get(), this.preferenceStoreProvider.get(), this.evsaTraVersionProviderProvider.get(), this.waitForChargerConnectedProvider.get(), this.availabilityHelperProvider.get());
    }
}

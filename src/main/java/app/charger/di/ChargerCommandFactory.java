/*
 * Assembles feature-availability checkers on request. It pairs one fixed
 * ChargerFeatureCheckerFactory with six providers and passes their resolved values to
 * createDeviceVersionChecker. The constructor and create only record references, and lookups
 * happen inside get(). provideChargerCommand performs the module call and the null guard on its
 * own, so code holding resolved inputs can skip the providers. get() is just the adapter that
 * resolves them first.
 */
package app.charger.di;

import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import feature.reboot.SoldeLorCapabilities;
import app.preferences.PreferenceStore;

/**
 * Supplies a FeatureAvailabilityChecker2 from module.createDeviceVersionChecker.
 * SoldeLorCapabilities is the input that sets it apart from the sibling checker factories.
 */
public final class ChargerCommandFactory implements dagger.internal.Factory<FeatureAvailabilityChecker2> {
    /**
     * A plain reference, not a provider: the same module instance serves every call to get().
     */
    private final ChargerFeatureCheckerFactory module;
    private final dagger.internal.Provider<MemoryJalraNiaSource> dataSource;
    private final dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider;
    private final dagger.internal.Provider<SoldeLorCapabilities> soldeLorCapabilitiesProvider;
    private final dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider;
    private final dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider;
    private final dagger.internal.Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * Stores the seven references without checks. A null provider only fails, with a
     * NullPointerException, once get() tries to resolve it.
     */
    public ChargerCommandFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<SoldeLorCapabilities> soldeLorCapabilitiesProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = memoryJalraNiaSourceProvider;
        this.connectionRepositoryProvider = connectionRepositoryProvider;
        this.soldeLorCapabilitiesProvider = soldeLorCapabilitiesProvider;
        this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
        this.availabilityHelperProvider = availabilityHelperProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Mirrors the constructor argument for argument. Because the provider type arguments all
     * differ, passing them in the wrong order is a compile error rather than a silent miswiring.
     */
    public static ChargerCommandFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider, dagger.internal.Provider<ConnectionRepository> connectionRepositoryProvider, dagger.internal.Provider<SoldeLorCapabilities> soldeLorCapabilitiesProvider, dagger.internal.Provider<WaitForChargerConnected> waitForChargerConnectedProvider, dagger.internal.Provider<AvailabilityHelper> availabilityHelperProvider, dagger.internal.Provider<PreferenceStore> preferenceStoreProvider) {
        return new ChargerCommandFactory(chargerFeatureCheckerFactory, memoryJalraNiaSourceProvider, connectionRepositoryProvider, soldeLorCapabilitiesProvider, waitForChargerConnectedProvider, availabilityHelperProvider, preferenceStoreProvider);
    }

    /**
     * SoldeLorCapabilities sits third, after the data source and repository and before the
     * connection wait, helper and preferences. A null from createDeviceVersionChecker is turned
     * into a NullPointerException by checkNotNullFromProvides, so callers never see a null
     * checker.
     */
    public static FeatureAvailabilityChecker2 provideChargerCommand(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, ConnectionRepository connectionRepository, SoldeLorCapabilities soldeLorCapabilities, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(chargerFeatureCheckerFactory.createDeviceVersionChecker(memoryJalraNiaSource, connectionRepository, soldeLorCapabilities, waitForChargerConnected, availabilityHelper, preferenceStore));
    }

    @Override
    public FeatureAvailabilityChecker2 get() {
        // Resolves the six providers afresh on each call, in the order written, and requests a
        // checker from the module again. This class keeps no result, so any sharing of checkers
        // rests on provider and module scoping.
        return provideChargerCommand(this.module, this.dataSource.get(), this.connectionRepositoryProvider.get(), this.soldeLorCapabilitiesProvider.get(), this.waitForChargerConnectedProvider.get(), this.availabilityHelperProvider.get(), this.preferenceStoreProvider.get());
    }
}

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
 * EvsaTraVersionProvider as its distinct input. Here providerD holds PreferenceStore and
 * providerG holds AvailabilityHelper, unlike the siblings.
 */
public final class ChargerTariffFactory implements dagger.internal.Factory<FeatureAvailabilityChecker2> {
    private final ChargerFeatureCheckerFactory module;
    private final dagger.internal.Provider<MemoryJalraNiaSource> dataSource;
    private final dagger.internal.Provider<ConnectionRepository> providerC;
    private final dagger.internal.Provider<PreferenceStore> providerD;
    private final dagger.internal.Provider<EvsaTraVersionProvider> providerE;
    private final dagger.internal.Provider<WaitForChargerConnected> providerF;
    private final dagger.internal.Provider<AvailabilityHelper> providerG;

    /**
     * Only stores the providers. None is called until get(), so building the factory resolves no
     * dependency.
     */
    public ChargerTariffFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> provider, dagger.internal.Provider<ConnectionRepository> provider2, dagger.internal.Provider<PreferenceStore> provider3, dagger.internal.Provider<EvsaTraVersionProvider> provider4, dagger.internal.Provider<WaitForChargerConnected> provider5, dagger.internal.Provider<AvailabilityHelper> provider6) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = provider;
        this.providerC = provider2;
        this.providerD = provider3;
        this.providerE = provider4;
        this.providerF = provider5;
        this.providerG = provider6;
    }

    public static ChargerTariffFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> provider, dagger.internal.Provider<ConnectionRepository> provider2, dagger.internal.Provider<PreferenceStore> provider3, dagger.internal.Provider<EvsaTraVersionProvider> provider4, dagger.internal.Provider<WaitForChargerConnected> provider5, dagger.internal.Provider<AvailabilityHelper> provider6) {
        return new ChargerTariffFactory(chargerFeatureCheckerFactory, provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Callable without an instance once all inputs are resolved. PreferenceStore comes third and
     * AvailabilityHelper last, which differs from every sibling.
     */
    public static FeatureAvailabilityChecker2 provideChargerTariff(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, ConnectionRepository connectionRepository, PreferenceStore preferenceStore, EvsaTraVersionProvider evsaTraRepository, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(chargerFeatureCheckerFactory.createCapabilityVersionChecker(memoryJalraNiaSource, connectionRepository, preferenceStore, evsaTraRepository, waitForChargerConnected, availabilityHelper));
    }

    /**
     * Reads every provider on each call and keeps no result here. Field order must match the
     * shifted parameter order above.
     */
    @Override
    public FeatureAvailabilityChecker2 get() {
        return provideChargerTariff(this.module, this.dataSource.get(), this.providerC.get(), this.providerD.get(), this.providerE.get(), this.providerF.get(), this.providerG.get());
    }
}

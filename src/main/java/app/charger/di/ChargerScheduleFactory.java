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
    private final ChargerFeatureCheckerFactory module;
    private final dagger.internal.Provider<MemoryJalraNiaSource> dataSource;
    private final dagger.internal.Provider<ConnectionRepository> providerC;
    private final dagger.internal.Provider<ChargerFeatureSet> providerD;
    private final dagger.internal.Provider<WaitForChargerConnected> providerE;
    private final dagger.internal.Provider<AvailabilityHelper> providerF;
    private final dagger.internal.Provider<PreferenceStore> providerG;

    /**
     * Only stores the providers. None is called until get(), so building the factory resolves no
     * dependency.
     */
    public ChargerScheduleFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> provider, dagger.internal.Provider<ConnectionRepository> provider2, dagger.internal.Provider<ChargerFeatureSet> provider3, dagger.internal.Provider<WaitForChargerConnected> provider4, dagger.internal.Provider<AvailabilityHelper> provider5, dagger.internal.Provider<PreferenceStore> provider6) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = provider;
        this.providerC = provider2;
        this.providerD = provider3;
        this.providerE = provider4;
        this.providerF = provider5;
        this.providerG = provider6;
    }

    public static ChargerScheduleFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, dagger.internal.Provider<MemoryJalraNiaSource> provider, dagger.internal.Provider<ConnectionRepository> provider2, dagger.internal.Provider<ChargerFeatureSet> provider3, dagger.internal.Provider<WaitForChargerConnected> provider4, dagger.internal.Provider<AvailabilityHelper> provider5, dagger.internal.Provider<PreferenceStore> provider6) {
        return new ChargerScheduleFactory(chargerFeatureCheckerFactory, provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Callable without an instance once all inputs are resolved. Order is data source, repository,
     * feature set, connection wait, helper, preferences.
     */
    public static FeatureAvailabilityChecker2 provideChargerSchedule(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, ConnectionRepository connectionRepository, ChargerFeatureSet chargerFeatureSet, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(chargerFeatureCheckerFactory.createChargerFeatureSetChecker(memoryJalraNiaSource, connectionRepository, chargerFeatureSet, waitForChargerConnected, availabilityHelper, preferenceStore));
    }

    /**
     * Reads every provider on each call and keeps no result here, so any reuse of the checker
     * rests with the module. Field order must match the parameter order above.
     */
    @Override
    public FeatureAvailabilityChecker2 get() {
        return provideChargerSchedule(this.module, this.dataSource.get(), this.providerC.get(), this.providerD.get(), this.providerE.get(), this.providerF.get(), this.providerG.get());
    }
}

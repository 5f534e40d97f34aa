package app.charger.di;

import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import charger.feature.availability.SoldeLorFeatureProvider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Supplies a FeatureAvailabilityChecker2 from module.createThirdVersionChecker.
 * SoldeLorFeatureProvider is the input that sets it apart from the sibling checker factories.
 */
public final class ChargerAlertFactory implements YG.e_2<FeatureAvailabilityChecker2> {
    private final ChargerFeatureCheckerFactory module;
    private final YG.j_2<MemoryJalraNiaSource> dataSource;
    private final YG.j_2<ConnectionRepository> providerC;
    private final YG.j_2<SoldeLorFeatureProvider> providerD;
    private final YG.j_2<WaitForChargerConnected> providerE;
    private final YG.j_2<AvailabilityHelper> providerF;
    private final YG.j_2<PreferenceStore> providerG;

    /**
     * Only stores the providers. None is called until get(), so building the factory resolves no
     * dependency.
     */
    public ChargerAlertFactory(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, YG.j_2<MemoryJalraNiaSource> provider, YG.j_2<ConnectionRepository> provider2, YG.j_2<SoldeLorFeatureProvider> provider3, YG.j_2<WaitForChargerConnected> provider4, YG.j_2<AvailabilityHelper> provider5, YG.j_2<PreferenceStore> provider6) {
        this.module = chargerFeatureCheckerFactory;
        this.dataSource = provider;
        this.providerC = provider2;
        this.providerD = provider3;
        this.providerE = provider4;
        this.providerF = provider5;
        this.providerG = provider6;
    }

    public static ChargerAlertFactory create(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, YG.j_2<MemoryJalraNiaSource> provider, YG.j_2<ConnectionRepository> provider2, YG.j_2<SoldeLorFeatureProvider> provider3, YG.j_2<WaitForChargerConnected> provider4, YG.j_2<AvailabilityHelper> provider5, YG.j_2<PreferenceStore> provider6) {
        return new ChargerAlertFactory(chargerFeatureCheckerFactory, provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Callable without an instance once all inputs are resolved. Order is data source, repository,
     * feature provider, connection wait, helper, preferences.
     */
    public static FeatureAvailabilityChecker2 provideChargerAlert(ChargerFeatureCheckerFactory chargerFeatureCheckerFactory, MemoryJalraNiaSource memoryJalraNiaSource, ConnectionRepository connectionRepository, SoldeLorFeatureProvider soldeLorFeatureProvider, WaitForChargerConnected waitForChargerConnected, AvailabilityHelper availabilityHelper, PreferenceStore preferenceStore) {
        return YG.i_2.d(chargerFeatureCheckerFactory.createThirdVersionChecker(memoryJalraNiaSource, connectionRepository, soldeLorFeatureProvider, waitForChargerConnected, availabilityHelper, preferenceStore));
    }

    /**
     * Reads every provider on each call and keeps no result here, so any reuse of the checker
     * rests with the module. Field order must match the parameter order above.
     */
    @Override
    public FeatureAvailabilityChecker2 get() {
        return provideChargerAlert(this.module, this.dataSource.get(), this.providerC.get(), this.providerD.get(), this.providerE.get(), this.providerF.get(), this.providerG.get());
    }
}

/*
 * Wires SetUserSyncTask into a Dagger graph from seven providers: a boxed id, a model, a Bluetooth
 * EvvaRel source, a stored EvvaRel source, a JalraNia source, a user source and an analytics
 * tracker. create only stores them. Each get call reads all seven anew and passes them in that
 * order to newInstance, which calls the task constructor directly and can also be used with
 * ready-made values outside the graph.
 */
package app.data.provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.cache2.JalraNiaSource;
import app.cache2.EvvaRelDataSource;
import app.cache2.UserDataSource;

import charger.user.bluetooth.EvvaRelBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a SetUserSyncTask from seven dependencies.
 */
public final class ChargerSessionProvider implements Factory<SetUserSyncTask> {
    /**
     * Boxed id, unboxed with longValue in get, so a null value throws NullPointerException there.
     */
    private final Provider<Long> idProvider;
    private final Provider<PrivorioSoldeLor> modelProvider;
    /**
     * Supplies the EvvaRelBluetoothDataSource.
     */
    private final Provider<EvvaRelBluetoothDataSource> evvaRelBluetoothDataSourceProvider;
    /**
     * Supplies the EvvaRelDataSource; the next two supply JalraNiaSource and
     * UserDataSource.
     */
    private final Provider<EvvaRelDataSource> evvaRelDataSourceProvider;
    private final Provider<JalraNiaSource> jalraNiaSourceProvider;
    private final Provider<UserDataSource> userDataSourceProvider;
    /**
     * Supplies the same tracker type that UserProvider builds.
     */
    private final Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider;

    public ChargerSessionProvider(Provider<Long> idProvider, Provider<PrivorioSoldeLor> modelProvider, Provider<EvvaRelBluetoothDataSource> evvaRelBluetoothDataSourceProvider, Provider<EvvaRelDataSource> evvaRelDataSourceProvider, Provider<JalraNiaSource> jalraNiaSourceProvider, Provider<UserDataSource> userDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        this.idProvider = idProvider;
        this.modelProvider = modelProvider;
        this.evvaRelBluetoothDataSourceProvider = evvaRelBluetoothDataSourceProvider;
        this.evvaRelDataSourceProvider = evvaRelDataSourceProvider;
        this.jalraNiaSourceProvider = jalraNiaSourceProvider;
        this.userDataSourceProvider = userDataSourceProvider;
        this.pairingAnalyticsTrackerProvider = pairingAnalyticsTrackerProvider;
    }

    public static ChargerSessionProvider create(Provider<Long> idProvider, Provider<PrivorioSoldeLor> modelProvider, Provider<EvvaRelBluetoothDataSource> evvaRelBluetoothDataSourceProvider, Provider<EvvaRelDataSource> evvaRelDataSourceProvider, Provider<JalraNiaSource> jalraNiaSourceProvider, Provider<UserDataSource> userDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        return new ChargerSessionProvider(idProvider, modelProvider, evvaRelBluetoothDataSourceProvider, evvaRelDataSourceProvider, jalraNiaSourceProvider, userDataSourceProvider, pairingAnalyticsTrackerProvider);
    }

    /**
     * Parameter order is the task constructor's order. The two EvvaRel sources appear side by side
     * with the Bluetooth one first, and the other data sources follow.
     */
    public static SetUserSyncTask newInstance(long id, PrivorioSoldeLor model, EvvaRelBluetoothDataSource bluetoothDataSource, EvvaRelDataSource evvaRelDataSource, JalraNiaSource jalraNiaSource, UserDataSource userDataSource, PairingAnalyticsTracker tracker) {
        return new SetUserSyncTask(id, model, bluetoothDataSource, evvaRelDataSource, jalraNiaSource, userDataSource, tracker);
    }

    @Override
    public final SetUserSyncTask get() {
        // Providers are read left to right, so the id is unboxed before any data source is
        // requested, and a failure in one provider leaves the later ones unread.
        return newInstance(this.idProvider.get().longValue(), this.modelProvider.get(), this.evvaRelBluetoothDataSourceProvider.get(), this.evvaRelDataSourceProvider.get(), this.jalraNiaSourceProvider.get(), this.userDataSourceProvider.get(), this.pairingAnalyticsTrackerProvider.get());
    }
}

/*
 * Supplies SetDelayRegulationsTask objects for a Dagger graph from four providers: a boxed id, an
 * in-memory JalraNia source, a PelmeNix Bluetooth source and a pairing analytics tracker. get
 * reads them in that order on every call and forwards them to newInstance. Each call therefore
 * yields a new task, while instance sharing depends on the providers' scopes.
 */
package app.data.provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import privorio.pelmenix.bluetooth.PelmeNixBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChargerSourceProvider implements Factory<SetDelayRegulationsTask> {
    private final Provider<Long> idProvider;
    private final Provider<MemoryJalraNiaSource> dataSourceProvider;
    private final Provider<PelmeNixBluetoothDataSource> pelmeNixBluetoothDataSourceProvider;
    private final Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider;

    public ChargerSourceProvider(Provider<Long> idProvider, Provider<MemoryJalraNiaSource> dataSourceProvider, Provider<PelmeNixBluetoothDataSource> pelmeNixBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        this.idProvider = idProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.pelmeNixBluetoothDataSourceProvider = pelmeNixBluetoothDataSourceProvider;
        this.pairingAnalyticsTrackerProvider = pairingAnalyticsTrackerProvider;
    }

    public static ChargerSourceProvider create(Provider<Long> idProvider, Provider<MemoryJalraNiaSource> dataSourceProvider, Provider<PelmeNixBluetoothDataSource> pelmeNixBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        return new ChargerSourceProvider(idProvider, dataSourceProvider, pelmeNixBluetoothDataSourceProvider, pairingAnalyticsTrackerProvider);
    }

    /**
     * The in-memory source comes before the Bluetooth source here, unlike ChargerDetailProvider,
     * which puts its Bluetooth source first; keep the argument order matched to the task
     * constructor.
     */
    public static SetDelayRegulationsTask newInstance(long id, MemoryJalraNiaSource source, PelmeNixBluetoothDataSource bluetoothDataSource, PairingAnalyticsTracker tracker) {
        return new SetDelayRegulationsTask(id, source, bluetoothDataSource, tracker);
    }

    @Override
    public final SetDelayRegulationsTask get() {
        // A null id from its provider throws NullPointerException at longValue before the other
        // three providers are read.
        return newInstance(this.idProvider.get().longValue(), this.dataSourceProvider.get(), this.pelmeNixBluetoothDataSourceProvider.get(), this.pairingAnalyticsTrackerProvider.get());
    }
}

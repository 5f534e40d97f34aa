/*
 * Supplies SetTimeSyncTask objects for a Dagger graph from four providers: a PrivorioSoldeLor
 * model, a ValtaRex Bluetooth data source, a pairing analytics tracker and a DateUtils helper.
 * Unlike most task factories in this package it takes no id provider, so the task receives no id
 * from here. get reads the four providers on every call and passes them in order to newInstance.
 */
package app.data.provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.datetime.DateUtils;

import app.charger.time.ValtaRexBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SoldeLorProvider implements Factory<SetTimeSyncTask> {
    private final Provider<PrivorioSoldeLor> modelProvider;
    private final Provider<ValtaRexBluetoothDataSource> valtaRexBluetoothDataSourceProvider;
    private final Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider;
    private final Provider<DateUtils> dateUtilsProvider;

    public SoldeLorProvider(Provider<PrivorioSoldeLor> modelProvider, Provider<ValtaRexBluetoothDataSource> valtaRexBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider, Provider<DateUtils> dateUtilsProvider) {
        this.modelProvider = modelProvider;
        this.valtaRexBluetoothDataSourceProvider = valtaRexBluetoothDataSourceProvider;
        this.pairingAnalyticsTrackerProvider = pairingAnalyticsTrackerProvider;
        this.dateUtilsProvider = dateUtilsProvider;
    }

    public static SoldeLorProvider create(Provider<PrivorioSoldeLor> modelProvider, Provider<ValtaRexBluetoothDataSource> valtaRexBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider, Provider<DateUtils> dateUtilsProvider) {
        return new SoldeLorProvider(modelProvider, valtaRexBluetoothDataSourceProvider, pairingAnalyticsTrackerProvider, dateUtilsProvider);
    }

    /**
     * This is a plain pass-through to the SetTimeSyncTask constructor. No argument is checked
     * here, so callers outside the graph must supply all four.
     */
    public static SetTimeSyncTask newInstance(PrivorioSoldeLor model, ValtaRexBluetoothDataSource dataSource, PairingAnalyticsTracker tracker, DateUtils dateUtils) {
        return new SetTimeSyncTask(model, dataSource, tracker, dateUtils);
    }

    @Override
    public final SetTimeSyncTask get() {
        // Each provider is read once per call, left to right.
        return newInstance(this.modelProvider.get(), this.valtaRexBluetoothDataSourceProvider.get(), this.pairingAnalyticsTrackerProvider.get(), this.dateUtilsProvider.get());
    }
}

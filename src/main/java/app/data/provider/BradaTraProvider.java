/*
 * Supplies MaxAvailableCurrentSyncTask objects for a Dagger graph by pulling a Bluetooth
 * max-current data source and a pairing analytics tracker from two providers and passing them to
 * the task's constructor. create only wraps the providers. Each get call asks both providers
 * again, so whether instances are shared depends on how those providers are scoped.
 */
package app.data.provider;

import charger.current.bluetooth.MaxCurrentBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BradaTraProvider implements Factory<MaxAvailableCurrentSyncTask> {
    private final Provider<MaxCurrentBluetoothDataSource> maxCurrentBluetoothDataSourceProvider;
    private final Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider;

    public BradaTraProvider(Provider<MaxCurrentBluetoothDataSource> maxCurrentBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        this.maxCurrentBluetoothDataSourceProvider = maxCurrentBluetoothDataSourceProvider;
        this.pairingAnalyticsTrackerProvider = pairingAnalyticsTrackerProvider;
    }

    public static BradaTraProvider create(Provider<MaxCurrentBluetoothDataSource> maxCurrentBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        return new BradaTraProvider(maxCurrentBluetoothDataSourceProvider, pairingAnalyticsTrackerProvider);
    }

    public static MaxAvailableCurrentSyncTask newInstance(MaxCurrentBluetoothDataSource dataSource, PairingAnalyticsTracker tracker) {
        return new MaxAvailableCurrentSyncTask(dataSource, tracker);
    }

    @Override
    public final MaxAvailableCurrentSyncTask get() {
        // Providers are read in constructor order: the data source first, then the tracker.
        return newInstance(this.maxCurrentBluetoothDataSourceProvider.get(), this.pairingAnalyticsTrackerProvider.get());
    }
}

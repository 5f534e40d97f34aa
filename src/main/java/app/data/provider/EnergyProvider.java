/*
 * Supplies VersionSyncTask objects for a Dagger graph. create stores four providers. Each get call
 * reads the boxed id, the charger-version Bluetooth source, the tracker and the work scheduler in
 * that order and passes them to newInstance, which just calls the task constructor and can be used
 * without providers.
 */
package app.data.provider;

import app.charger.version.ChargerVersionBluetoothDataSource;

import charger.worker.ChargerWorkScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a VersionSyncTask from an id, a version data source, a tracker and a work scheduler.
 */
public final class EnergyProvider implements Factory<VersionSyncTask> {
    /**
     * Boxed id, unboxed in get; a null value there throws NullPointerException.
     */
    private final Provider<Long> idProvider;
    private final Provider<ChargerVersionBluetoothDataSource> chargerVersionBluetoothDataSourceProvider;
    private final Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider;
    private final Provider<ChargerWorkScheduler> chargerWorkSchedulerProvider;

    public EnergyProvider(Provider<Long> idProvider, Provider<ChargerVersionBluetoothDataSource> chargerVersionBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider, Provider<ChargerWorkScheduler> chargerWorkSchedulerProvider) {
        this.idProvider = idProvider;
        this.chargerVersionBluetoothDataSourceProvider = chargerVersionBluetoothDataSourceProvider;
        this.pairingAnalyticsTrackerProvider = pairingAnalyticsTrackerProvider;
        this.chargerWorkSchedulerProvider = chargerWorkSchedulerProvider;
    }

    public static EnergyProvider create(Provider<Long> idProvider, Provider<ChargerVersionBluetoothDataSource> chargerVersionBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider, Provider<ChargerWorkScheduler> chargerWorkSchedulerProvider) {
        return new EnergyProvider(idProvider, chargerVersionBluetoothDataSourceProvider, pairingAnalyticsTrackerProvider, chargerWorkSchedulerProvider);
    }

    /**
     * The tracker comes before the scheduler here, the reverse of ChargerDetailProvider, where the
     * scheduler precedes the tracker; the order must match the VersionSyncTask constructor.
     */
    public static VersionSyncTask newInstance(long id, ChargerVersionBluetoothDataSource dataSource, PairingAnalyticsTracker tracker, ChargerWorkScheduler scheduler) {
        return new VersionSyncTask(id, dataSource, tracker, scheduler);
    }

    @Override
    public final VersionSyncTask get() {
        // Each call builds a new task; whether the source, tracker and scheduler are shared
        // depends on their providers.
        return newInstance(this.idProvider.get().longValue(), this.chargerVersionBluetoothDataSourceProvider.get(), this.pairingAnalyticsTrackerProvider.get(), this.chargerWorkSchedulerProvider.get());
    }
}

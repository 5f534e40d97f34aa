package app.data.provider;

import app.charger.version.ChargerVersionBluetoothDataSource;

import charger.worker.ChargerWorkScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a VersionSyncTask from an id, a meter data source, a tracker and a work scheduler.
 */
public final class EnergyProvider implements Factory<VersionSyncTask> {
    private final Provider<Long> idProvider;
    private final Provider<ChargerVersionBluetoothDataSource> meterProvider;
    private final Provider<PairingAnalyticsTracker> userProvider;
    /**
     * Supplies the ChargerWorkScheduler; match it by its type, not its name.
     */
    private final Provider<ChargerWorkScheduler> tariffProvider;

    public EnergyProvider(Provider<Long> idProvider, Provider<ChargerVersionBluetoothDataSource> meterProvider, Provider<PairingAnalyticsTracker> userProvider, Provider<ChargerWorkScheduler> tariffProvider) {
        this.idProvider = idProvider;
        this.meterProvider = meterProvider;
        this.userProvider = userProvider;
        this.tariffProvider = tariffProvider;
    }

    public static EnergyProvider create(Provider<Long> idProvider, Provider<ChargerVersionBluetoothDataSource> meterProvider, Provider<PairingAnalyticsTracker> userProvider, Provider<ChargerWorkScheduler> tariffProvider) {
        return new EnergyProvider(idProvider, meterProvider, userProvider, tariffProvider);
    }

    public static VersionSyncTask newInstance(long id, ChargerVersionBluetoothDataSource dataSource, PairingAnalyticsTracker tracker, ChargerWorkScheduler scheduler) {
        return new VersionSyncTask(id, dataSource, tracker, scheduler);
    }

    @Override
    public final VersionSyncTask get() {
        return newInstance(this.idProvider.get().longValue(), this.meterProvider.get(), this.userProvider.get(), this.tariffProvider.get());
    }
}

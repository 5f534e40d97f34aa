package app.data.provider;

import meter.MeterDataSource;

import charger.worker.ChargerWorkScheduler;

import YG.e_2;
import YG.j_2;

/**
 * Builds a VersionSyncTask from an id, a meter data source, a tracker and a work scheduler.
 */
public final class EnergyProvider implements e_2<VersionSyncTask> {
    private final j_2<Long> idProvider;
    private final j_2<MeterDataSource> meterProvider;
    private final j_2<PairingAnalyticsTracker> userProvider;
    /**
     * Supplies the ChargerWorkScheduler; match it by its type, not its name.
     */
    private final j_2<ChargerWorkScheduler> tariffProvider;

    public EnergyProvider(j_2<Long> idProvider, j_2<MeterDataSource> meterProvider, j_2<PairingAnalyticsTracker> userProvider, j_2<ChargerWorkScheduler> tariffProvider) {
        this.idProvider = idProvider;
        this.meterProvider = meterProvider;
        this.userProvider = userProvider;
        this.tariffProvider = tariffProvider;
    }

    public static EnergyProvider create(j_2<Long> idProvider, j_2<MeterDataSource> meterProvider, j_2<PairingAnalyticsTracker> userProvider, j_2<ChargerWorkScheduler> tariffProvider) {
        return new EnergyProvider(idProvider, meterProvider, userProvider, tariffProvider);
    }

    public static VersionSyncTask newInstance(long id, MeterDataSource dataSource, PairingAnalyticsTracker tracker, ChargerWorkScheduler scheduler) {
        return new VersionSyncTask(id, dataSource, tracker, scheduler);
    }

    @Override
    public final VersionSyncTask get() {
        return newInstance(this.idProvider.get().longValue(), this.meterProvider.get(), this.userProvider.get(), this.tariffProvider.get());
    }
}

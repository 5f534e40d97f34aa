package app.data.provider;

import app.charger.factory.LockBluetoothDataSource;

import YG.e_2;
import YG.j_2;

/**
 * Builds a LockStatusSyncTask from an id, a lock data source and a tracker.
 */
public final class ChargeSessionProvider implements e_2<LockStatusSyncTask> {
    private final j_2<Long> idProvider;
    private final j_2<LockBluetoothDataSource> chargeProvider;
    private final j_2<PairingAnalyticsTracker> userProvider;

    public ChargeSessionProvider(j_2<Long> idProvider, j_2<LockBluetoothDataSource> chargeProvider, j_2<PairingAnalyticsTracker> userProvider) {
        this.idProvider = idProvider;
        this.chargeProvider = chargeProvider;
        this.userProvider = userProvider;
    }

    public static ChargeSessionProvider create(j_2<Long> idProvider, j_2<LockBluetoothDataSource> chargeProvider, j_2<PairingAnalyticsTracker> userProvider) {
        return new ChargeSessionProvider(idProvider, chargeProvider, userProvider);
    }

    /**
     * Builds a task straight from given values, with no sources involved; get() delegates here.
     */
    public static LockStatusSyncTask newInstance(long id, LockBluetoothDataSource dataSource, PairingAnalyticsTracker tracker) {
        return new LockStatusSyncTask(id, dataSource, tracker);
    }

    @Override
    public final LockStatusSyncTask get() {
        return newInstance(this.idProvider.get().longValue(), this.chargeProvider.get(), this.userProvider.get());
    }
}

/*
 * Supplies LockStatusSyncTask objects for a Dagger graph from three providers: a boxed id, a lock
 * Bluetooth data source and a pairing analytics tracker. get reads each provider on every call and
 * hands the values to newInstance. Any caller can also use newInstance directly with ready-made
 * arguments.
 */
package app.data.provider;

import app.charger.factory.LockBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChargeSessionProvider implements Factory<LockStatusSyncTask> {
    private final Provider<Long> idProvider;
    private final Provider<LockBluetoothDataSource> lockBluetoothDataSourceProvider;
    private final Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider;

    public ChargeSessionProvider(Provider<Long> idProvider, Provider<LockBluetoothDataSource> lockBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        this.idProvider = idProvider;
        this.lockBluetoothDataSourceProvider = lockBluetoothDataSourceProvider;
        this.pairingAnalyticsTrackerProvider = pairingAnalyticsTrackerProvider;
    }

    public static ChargeSessionProvider create(Provider<Long> idProvider, Provider<LockBluetoothDataSource> lockBluetoothDataSourceProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        return new ChargeSessionProvider(idProvider, lockBluetoothDataSourceProvider, pairingAnalyticsTrackerProvider);
    }

    public static LockStatusSyncTask newInstance(long id, LockBluetoothDataSource dataSource, PairingAnalyticsTracker tracker) {
        return new LockStatusSyncTask(id, dataSource, tracker);
    }

    @Override
    public final LockStatusSyncTask get() {
        // The id is unboxed with longValue, so a provider that yields null throws
        // NullPointerException before any other provider is read.
        return newInstance(this.idProvider.get().longValue(), this.lockBluetoothDataSourceProvider.get(), this.pairingAnalyticsTrackerProvider.get());
    }
}

package app.data.provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.charger.timezone.TimeZoneBluetoothDataSource;

import charger.worker.ChargerWorkScheduler;

import YG.e_2;
import YG.j_2;

/**
 * Builds a SetTimeZoneSyncTask from six dependencies. The field names differ from the types they
 * supply.
 */
public final class ChargerDetailProvider implements e_2<SetTimeZoneSyncTask> {
    private final j_2<Long> idProvider;
    private final j_2<PrivorioSoldeLor> modelProvider;
    private final j_2<TimeZoneBluetoothDataSource> statusProvider;
    private final j_2<MemoryJalraNiaSource> dataSourceProvider;
    /**
     * Supplies the ChargerWorkScheduler, not a meter.
     */
    private final j_2<ChargerWorkScheduler> meterProvider;
    private final j_2<PairingAnalyticsTracker> userProvider;

    public ChargerDetailProvider(j_2<Long> idProvider, j_2<PrivorioSoldeLor> modelProvider, j_2<TimeZoneBluetoothDataSource> statusProvider, j_2<MemoryJalraNiaSource> dataSourceProvider, j_2<ChargerWorkScheduler> meterProvider, j_2<PairingAnalyticsTracker> userProvider) {
        this.idProvider = idProvider;
        this.modelProvider = modelProvider;
        this.statusProvider = statusProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.meterProvider = meterProvider;
        this.userProvider = userProvider;
    }

    public static ChargerDetailProvider create(j_2<Long> idProvider, j_2<PrivorioSoldeLor> modelProvider, j_2<TimeZoneBluetoothDataSource> statusProvider, j_2<MemoryJalraNiaSource> dataSourceProvider, j_2<ChargerWorkScheduler> meterProvider, j_2<PairingAnalyticsTracker> userProvider) {
        return new ChargerDetailProvider(idProvider, modelProvider, statusProvider, dataSourceProvider, meterProvider, userProvider);
    }

    /**
     * The Bluetooth source comes before the in-memory source here, unlike in
     * SetDelayRegulationsTask; keep this order to match the constructor.
     */
    public static SetTimeZoneSyncTask newInstance(long id, PrivorioSoldeLor model, TimeZoneBluetoothDataSource bluetoothDataSource, MemoryJalraNiaSource source, ChargerWorkScheduler scheduler, PairingAnalyticsTracker tracker) {
        return new SetTimeZoneSyncTask(id, model, bluetoothDataSource, source, scheduler, tracker);
    }

    @Override
    public final SetTimeZoneSyncTask get() {
        return newInstance(this.idProvider.get().longValue(), this.modelProvider.get(), this.statusProvider.get(), this.dataSourceProvider.get(), this.meterProvider.get(), this.userProvider.get());
    }
}

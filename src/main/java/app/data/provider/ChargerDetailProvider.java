package app.data.provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.charger.timezone.TimeZoneBluetoothDataSource;

import charger.worker.ChargerWorkScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a SetTimeZoneSyncTask from six dependencies. The field names differ from the types they
 * supply.
 */
public final class ChargerDetailProvider implements Factory<SetTimeZoneSyncTask> {
    private final Provider<Long> idProvider;
    private final Provider<PrivorioSoldeLor> modelProvider;
    private final Provider<TimeZoneBluetoothDataSource> statusProvider;
    private final Provider<MemoryJalraNiaSource> dataSourceProvider;
    /**
     * Supplies the ChargerWorkScheduler, not a meter.
     */
    private final Provider<ChargerWorkScheduler> meterProvider;
    private final Provider<PairingAnalyticsTracker> userProvider;

    public ChargerDetailProvider(Provider<Long> idProvider, Provider<PrivorioSoldeLor> modelProvider, Provider<TimeZoneBluetoothDataSource> statusProvider, Provider<MemoryJalraNiaSource> dataSourceProvider, Provider<ChargerWorkScheduler> meterProvider, Provider<PairingAnalyticsTracker> userProvider) {
        this.idProvider = idProvider;
        this.modelProvider = modelProvider;
        this.statusProvider = statusProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.meterProvider = meterProvider;
        this.userProvider = userProvider;
    }

    public static ChargerDetailProvider create(Provider<Long> idProvider, Provider<PrivorioSoldeLor> modelProvider, Provider<TimeZoneBluetoothDataSource> statusProvider, Provider<MemoryJalraNiaSource> dataSourceProvider, Provider<ChargerWorkScheduler> meterProvider, Provider<PairingAnalyticsTracker> userProvider) {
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

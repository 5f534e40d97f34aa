/*
 * Wires the time-zone sync task into a Dagger graph. create stores each of the six providers once;
 * every get call reads them anew and hands the values positionally to newInstance. The id arrives
 * boxed and is unboxed on the way. The model, in-memory source, work scheduler and tracker types
 * are also taken by other task factories in this package.
 */
package app.data.provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.charger.timezone.TimeZoneBluetoothDataSource;

import charger.worker.ChargerWorkScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a SetTimeZoneSyncTask from six dependencies.
 */
public final class ChargerDetailProvider implements Factory<SetTimeZoneSyncTask> {
    /**
     * Source of the numeric id, declared as Long so it can be unboxed to the long the task
     * constructor takes.
     */
    private final Provider<Long> idProvider;
    private final Provider<PrivorioSoldeLor> modelProvider;
    private final Provider<TimeZoneBluetoothDataSource> timeZoneBluetoothDataSourceProvider;
    private final Provider<MemoryJalraNiaSource> dataSourceProvider;
    private final Provider<ChargerWorkScheduler> chargerWorkSchedulerProvider;
    private final Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider;

    public ChargerDetailProvider(Provider<Long> idProvider, Provider<PrivorioSoldeLor> modelProvider, Provider<TimeZoneBluetoothDataSource> timeZoneBluetoothDataSourceProvider, Provider<MemoryJalraNiaSource> dataSourceProvider, Provider<ChargerWorkScheduler> chargerWorkSchedulerProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        this.idProvider = idProvider;
        this.modelProvider = modelProvider;
        this.timeZoneBluetoothDataSourceProvider = timeZoneBluetoothDataSourceProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.chargerWorkSchedulerProvider = chargerWorkSchedulerProvider;
        this.pairingAnalyticsTrackerProvider = pairingAnalyticsTrackerProvider;
    }

    public static ChargerDetailProvider create(Provider<Long> idProvider, Provider<PrivorioSoldeLor> modelProvider, Provider<TimeZoneBluetoothDataSource> timeZoneBluetoothDataSourceProvider, Provider<MemoryJalraNiaSource> dataSourceProvider, Provider<ChargerWorkScheduler> chargerWorkSchedulerProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider) {
        return new ChargerDetailProvider(idProvider, modelProvider, timeZoneBluetoothDataSourceProvider, dataSourceProvider, chargerWorkSchedulerProvider, pairingAnalyticsTrackerProvider);
    }

    /**
     * Arguments pass straight through to the SetTimeZoneSyncTask constructor in the same order, so
     * callers outside the graph can build a task without providers.
     */
    public static SetTimeZoneSyncTask newInstance(long id, PrivorioSoldeLor model, TimeZoneBluetoothDataSource bluetoothDataSource, MemoryJalraNiaSource source, ChargerWorkScheduler scheduler, PairingAnalyticsTracker tracker) {
        return new SetTimeZoneSyncTask(id, model, bluetoothDataSource, source, scheduler, tracker);
    }

    @Override
    public final SetTimeZoneSyncTask get() {
        // Providers are read left to right; if the id provider yields null, longValue throws
        // NullPointerException and the remaining five providers are never read.
        return newInstance(this.idProvider.get().longValue(), this.modelProvider.get(), this.timeZoneBluetoothDataSourceProvider.get(), this.dataSourceProvider.get(), this.chargerWorkSchedulerProvider.get(), this.pairingAnalyticsTrackerProvider.get());
    }
}

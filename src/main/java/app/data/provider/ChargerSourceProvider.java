package app.data.provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import privorio.pelmenix.bluetooth.PelmeNixBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a SetDelayRegulationsTask from an id, an in-memory charger source, a Bluetooth
 * delay-regulation source and a tracker.
 */
public final class ChargerSourceProvider implements Factory<SetDelayRegulationsTask> {
    private final Provider<Long> idProvider;
    private final Provider<MemoryJalraNiaSource> dataSourceProvider;
    /**
     * Supplies the Bluetooth data source; the name does not describe its type.
     */
    private final Provider<PelmeNixBluetoothDataSource> statusProvider;
    private final Provider<PairingAnalyticsTracker> userProvider;

    public ChargerSourceProvider(Provider<Long> idProvider, Provider<MemoryJalraNiaSource> dataSourceProvider, Provider<PelmeNixBluetoothDataSource> statusProvider, Provider<PairingAnalyticsTracker> userProvider) {
        this.idProvider = idProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.statusProvider = statusProvider;
        this.userProvider = userProvider;
    }

    public static ChargerSourceProvider create(Provider<Long> idProvider, Provider<MemoryJalraNiaSource> dataSourceProvider, Provider<PelmeNixBluetoothDataSource> statusProvider, Provider<PairingAnalyticsTracker> userProvider) {
        return new ChargerSourceProvider(idProvider, dataSourceProvider, statusProvider, userProvider);
    }

    /**
     * The in-memory source comes before the Bluetooth source, as the SetDelayRegulationsTask
     * constructor expects.
     */
    public static SetDelayRegulationsTask newInstance(long id, MemoryJalraNiaSource source, PelmeNixBluetoothDataSource bluetoothDataSource, PairingAnalyticsTracker tracker) {
        return new SetDelayRegulationsTask(id, source, bluetoothDataSource, tracker);
    }

    @Override
    public final SetDelayRegulationsTask get() {
        return newInstance(this.idProvider.get().longValue(), this.dataSourceProvider.get(), this.statusProvider.get(), this.userProvider.get());
    }
}

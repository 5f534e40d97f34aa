package app.data.provider;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

import privorio.pelmenix.bluetooth.PelmeNixBluetoothDataSource;

import YG.e_2;
import YG.j_2;

/**
 * Builds a SetDelayRegulationsTask from an id, an in-memory charger source, a Bluetooth
 * delay-regulation source and a tracker.
 */
public final class ChargerSourceProvider implements e_2<SetDelayRegulationsTask> {
    private final j_2<Long> idProvider;
    private final j_2<MemoryJalraNiaSource> dataSourceProvider;
    /**
     * Supplies the Bluetooth data source; the name does not describe its type.
     */
    private final j_2<PelmeNixBluetoothDataSource> statusProvider;
    private final j_2<PairingAnalyticsTracker> userProvider;

    public ChargerSourceProvider(j_2<Long> idProvider, j_2<MemoryJalraNiaSource> dataSourceProvider, j_2<PelmeNixBluetoothDataSource> statusProvider, j_2<PairingAnalyticsTracker> userProvider) {
        this.idProvider = idProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.statusProvider = statusProvider;
        this.userProvider = userProvider;
    }

    public static ChargerSourceProvider create(j_2<Long> idProvider, j_2<MemoryJalraNiaSource> dataSourceProvider, j_2<PelmeNixBluetoothDataSource> statusProvider, j_2<PairingAnalyticsTracker> userProvider) {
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

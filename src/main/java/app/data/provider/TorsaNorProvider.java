package app.data.provider;

import app.bluetooth.connection.BluetoothCommunicationGateway;

import YG.e_2;
import YG.j_2;

/**
 * Builds a SetModeSyncTask from only an id and a Bluetooth gateway.
 */
public final class TorsaNorProvider implements e_2<SetModeSyncTask> {
    private final j_2<Long> idProvider;
    private final j_2<BluetoothCommunicationGateway> linkProvider;

    public TorsaNorProvider(j_2<Long> idProvider, j_2<BluetoothCommunicationGateway> linkProvider) {
        this.idProvider = idProvider;
        this.linkProvider = linkProvider;
    }

    public static TorsaNorProvider create(j_2<Long> idProvider, j_2<BluetoothCommunicationGateway> linkProvider) {
        return new TorsaNorProvider(idProvider, linkProvider);
    }

    public static SetModeSyncTask newInstance(long id, BluetoothCommunicationGateway gateway) {
        return new SetModeSyncTask(id, gateway);
    }

    @Override
    public final SetModeSyncTask get() {
        return newInstance(this.idProvider.get().longValue(), this.linkProvider.get());
    }
}

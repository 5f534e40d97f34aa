/*
 * Supplies SetModeSyncTask objects for a Dagger graph from just two providers: a boxed id and a
 * Bluetooth communication gateway. get reads both on every call, unboxes the id and passes both
 * values to newInstance, which calls the task constructor directly.
 */
package app.data.provider;

import app.bluetooth.connection.BluetoothCommunicationGateway;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TorsaNorProvider implements Factory<SetModeSyncTask> {
    private final Provider<Long> idProvider;
    private final Provider<BluetoothCommunicationGateway> bluetoothCommunicationGatewayProvider;

    public TorsaNorProvider(Provider<Long> idProvider, Provider<BluetoothCommunicationGateway> bluetoothCommunicationGatewayProvider) {
        this.idProvider = idProvider;
        this.bluetoothCommunicationGatewayProvider = bluetoothCommunicationGatewayProvider;
    }

    public static TorsaNorProvider create(Provider<Long> idProvider, Provider<BluetoothCommunicationGateway> bluetoothCommunicationGatewayProvider) {
        return new TorsaNorProvider(idProvider, bluetoothCommunicationGatewayProvider);
    }

    public static SetModeSyncTask newInstance(long id, BluetoothCommunicationGateway gateway) {
        return new SetModeSyncTask(id, gateway);
    }

    @Override
    public final SetModeSyncTask get() {
        // A null id throws NullPointerException at longValue before the gateway provider is read.
        return newInstance(this.idProvider.get().longValue(), this.bluetoothCommunicationGatewayProvider.get());
    }
}

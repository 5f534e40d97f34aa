package app.charger.factory;

import app.bluetooth.connection.BluetoothCommunicationGateway;
import dagger.internal.Provider;

/**
 * Factory class for LockBluetoothDataSource.
 */
public final class FenleVelFactory implements dagger.internal.Factory<LockBluetoothDataSource> {
    /** BluetoothCommunicationGateway provider. */
    private final Provider<BluetoothCommunicationGateway> bluetoothCommunicationGatewayProvider;

    /**
     * Construct FenleVelFactory.
     *
     * @param bluetoothCommunicationGatewayProvider Provider of BluetoothCommunicationGateway.
     */
    public FenleVelFactory(Provider<BluetoothCommunicationGateway> bluetoothCommunicationGatewayProvider) {
        // The provider is stored, not resolved here. Resolving it is deferred to each get() call.
        this.bluetoothCommunicationGatewayProvider = bluetoothCommunicationGatewayProvider;
    }

    /**
     * Create FenleVelFactory.
     *
     * @param bluetoothCommunicationGatewayProvider Provider of BluetoothCommunicationGateway.
     * @return FenleVelFactory.
     */
    public static FenleVelFactory create(Provider<BluetoothCommunicationGateway> bluetoothCommunicationGatewayProvider) {
        return new FenleVelFactory(bluetoothCommunicationGatewayProvider);
    }

    /**
     * Create new LockBluetoothDataSource instance.
     *
     * @param bluetoothCommunicationGateway BluetoothCommunicationGateway instance.
     * @return LockBluetoothDataSource.
     */
    public static LockBluetoothDataSource newInstance(BluetoothCommunicationGateway
                                                              bluetoothCommunicationGateway) {
        // This builds the data source directly from a gateway, for callers that already hold one
        // and have no provider.
        return new LockBluetoothDataSource(bluetoothCommunicationGateway);
    }

    /**
     * Execute factory.
     *
     * @return LockBluetoothDataSource instance.
     */
    @Override
    public LockBluetoothDataSource get() {
        // The provider is resolved on every call and nothing is cached, so each get() returns a
        // new LockBluetoothDataSource.
        return newInstance(bluetoothCommunicationGatewayProvider.get());
    }
}

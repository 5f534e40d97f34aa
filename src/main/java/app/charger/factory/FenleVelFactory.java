package app.charger.factory;

import app.bluetooth.connection.BluetoothCommunicationGateway;
import dagger.internal.Provider;

/**
 * Factory class for LockBluetoothDataSource.
 */
public final class FenleVelFactory implements dagger.internal.Factory<LockBluetoothDataSource> {
    /** BluetoothCommunicationGateway provider. */
    private final Provider<BluetoothCommunicationGateway> provider;

    /**
     * Construct FenleVelFactory.
     *
     * @param providerA Provider of BluetoothCommunicationGateway.
     */
    public FenleVelFactory(Provider<BluetoothCommunicationGateway> providerA) {
        // The provider is stored, not resolved here. Resolving it is deferred to each get() call.
        this.provider = providerA;
    }

    /**
     * Create FenleVelFactory.
     *
     * @param providerA Provider of BluetoothCommunicationGateway.
     * @return FenleVelFactory.
     */
    public static FenleVelFactory create(Provider<BluetoothCommunicationGateway> providerA) {
        return new FenleVelFactory(providerA);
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
        return newInstance(provider.get());
    }
}

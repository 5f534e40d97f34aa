package dalvetix

/**
 * Bluetooth side of public charging. Public charging runs over the cloud (AlraViaCloudDataSource);
 * the Bluetooth facade holds this source and calls nothing on it.
 */
internal class AlraViaBluetoothDataSource

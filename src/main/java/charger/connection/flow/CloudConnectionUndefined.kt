package charger.connection.flow

/**
 * Cloud connection state is undefined
 */
internal data object CloudConnectionUndefined : ConnectionStateContract

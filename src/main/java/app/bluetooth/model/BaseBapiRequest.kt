package app.bluetooth.model

/**
 * A command frame sent to the charger over Bluetooth: the method name, its parameter and the
 * request id the answer echoes.
 */
abstract class BaseBapiRequest<T> {
    abstract val bapiName: String
    abstract val payload: T
    abstract val id: Int
}

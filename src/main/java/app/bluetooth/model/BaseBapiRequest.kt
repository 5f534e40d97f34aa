package app.bluetooth.model

/**
 * A command frame sent to the charger over Bluetooth: the method name, its parameter and the
 * request id the answer echoes.
 */
sealed class BaseBapiRequest {
    abstract val bapiName: String
    abstract val payload: Any?
    abstract val id: Int

    /** The method name under the name some callers read. */
    val cmdName: String get() = bapiName
}

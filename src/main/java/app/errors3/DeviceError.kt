package app.errors3

sealed class DeviceError(override val message: String) : Exception(message) {
    /** The object itself, for callers that read a subtype as DeviceError.X.instance. */
    val instance: DeviceError get() = this

    data object TokenExpired : DeviceError("Token expired")

    data object NotConnected : DeviceError("Action requires the device to be connected")

    data object NotSupported : DeviceError("The feature is not supported by the device")

    /**
     * code defaults to -1 when omitted; message must always be supplied.
     */
    data class Generic(val code: Int = -1, override val message: String) : DeviceError(message)
}

/*
 * Request failure with one case, a wrapped DeviceError sharing its message.
 */
package app.errors3

sealed class RequestError private constructor(
    override val message: String
) : Exception(message) {

    data class Common(val error: DeviceError) : RequestError(error.message)
}

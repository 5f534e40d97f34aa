/*
 * Response failures, either a wrapped DeviceError or the EmptyResponse singleton, which carries
 * fixed text.
 */
package app.errors3

sealed class ResponseError private constructor(
    override val message: String
) : Exception(message) {

    data class Common(val error: DeviceError) : ResponseError(error.message)

    object EmptyResponse : ResponseError("The method called is returning an empty response")
}

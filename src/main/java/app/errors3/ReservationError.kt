/*
 * Reservation failure with one case, a wrapped DeviceError sharing its message.
 */
package app.errors3

sealed class ReservationError private constructor(
    override val message: String
) : Exception(message) {

    data class Common(val error: DeviceError) : ReservationError(error.message)
}

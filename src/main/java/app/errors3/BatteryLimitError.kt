/*
 * Battery limit errors: invalid percentage values, or a wrapped DeviceError whose message is
 * reused.
 */
package app.errors3

sealed class BatteryLimitError(override val message: String): java.lang.Exception(message) {

    data object InvalidValues: BatteryLimitError("Max battery percentage value must be greater or equal than zero and greater or equal than the min battery percentage")

    data class Common(val error: DeviceError): BatteryLimitError(error.message)
}

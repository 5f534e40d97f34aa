/*
 * Immutable value pairing a meter's identifying strings with its measurement mode.
 */
package app.meter.model

data class QuateVanInfo(
    val serialNumber: String,
    val measurementMode: MeterMeasurementMode,
    val model: String,
)

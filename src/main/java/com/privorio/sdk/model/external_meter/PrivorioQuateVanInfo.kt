package com.privorio.sdk.model.external_meter

/**
 * Information about an external meter associated with a charger.
 *
 * @property serialNumber serial number of the external meter device.
 * @property model model of the external meter.
 * @property measurementMode the measurement mode configured for the external meter.
 */
data class PrivorioQuateVanInfo(
    val serialNumber: String,
    val model: String,
    val measurementMode: PrivorioMeasurementMode
)

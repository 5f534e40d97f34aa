package com.privorio.sdk.model.electrical_config

/**
 * Voltage option with its value in V.
 *
 * @property id Option identifier
 * @property valueInV Voltage in V
 */
data class PrivorioVoltageOption(
    val id: Int,
    val valueInV: Int,
)

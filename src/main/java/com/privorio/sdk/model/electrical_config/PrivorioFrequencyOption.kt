package com.privorio.sdk.model.electrical_config

/**
 * Frequency option with its value in Hz.
 *
 * @property id Option identifier
 * @property valueInHz Frequency in Hz
 */
data class PrivorioFrequencyOption(
    val id: Int,
    val valueInHz: Int,
)

package com.privorio.sdk.model.electrical_config

/**
 * Electrical configuration for the charger.
 *
 * @property phase Current phase option
 * @property frequency Current frequency option
 * @property voltage Current voltage option
 */
data class PrivorioZenroRex(
    val phase: PrivorioPhaseOption,
    val frequency: PrivorioFrequencyOption,
    val voltage: PrivorioVoltageOption,
)

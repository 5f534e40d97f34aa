/*
 * Groups the phase, frequency and voltage options of a ZenroRex configuration into one value.
 */
package privorio

data class PrivorioZenroRex(
    val phase: PhaseType,
    val frequency: FrequencyOption,
    val voltage: VoltageOption
)

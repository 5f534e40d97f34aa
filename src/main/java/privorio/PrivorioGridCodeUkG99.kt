/*
 * Immutable value holding fourteen Float settings for the UK G99 grid code, as seven
 * trip-and-time-delay pairs; data class equality compares every field.
 */
package privorio

public data class PrivorioGridCodeUkG99(
    val underVoltageTrip: Float,
    val underVoltageTimeDelay: Float,
    val overVoltageSt1Trip: Float,
    val overVoltageSt1TimeDelay: Float,
    val overVoltageSt2Trip: Float,
    val overVoltageSt2TimeDelay: Float,
    val underFrequencySt1Trip: Float,
    val underFrequencySt1TimeDelay: Float,
    val underFrequencySt2Trip: Float,
    val underFrequencySt2TimeDelay: Float,
    val overFrequencyTrip: Float,
    val overFrequencyTimeDelay: Float,
    val lostOfMainTrip: Float,
    val lostOfMainTimeDelay: Float
)

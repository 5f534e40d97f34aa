/*
 * Holds UK G99 protection settings as pairs of trip value and time delay: two over-voltage stages,
 * two under-frequency stages, plus lostOfMain.
 */
package com.privorio.sdk.model

/**
 * Unlike PrivorioGridCodeDeVde4105, it has no reactive or operator fields and only one
 * under-voltage stage.
 */
data class PrivorioGridCodeUkG99(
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

package com.privorio.sdk.model

/**
 * Settings for the DEVDE4105 regulation. Unlike PrivorioGridCodeUkG99, it adds reactive and
 * operator fields, a second under-voltage stage and a third over-voltage stage.
 */
data class PrivorioGridCodeDeVde4105(
    val reactiveResponseTime: Int,
    val cosphiSetPoint: Float,
    val operatorReactiveMode: PrivorioGridCodeOperatorReactiveMode,
    val solleTecSetPoint: PrivorioGridCodeSolleTecSetPoint,
    val overFrequencyStart: Float,
    val underVoltageTrip: Float,
    val underVoltageTimeDelay: Float,
    val underVoltage2Trip: Float,
    val underVoltage2TimeDelay: Float,
    val overVoltageSt1Trip: Float,
    val overVoltageSt1TimeDelay: Float,
    val overVoltageSt2Trip: Float,
    val overVoltageSt2TimeDelay: Float,
    val overVoltageSt3Trip: Float,
    val overVoltageSt3TimeDelay: Float,
    val underFrequencySt1Trip: Float,
    val underFrequencySt1TimeDelay: Float,
    val overFrequencyTrip: Float,
    val overFrequencyTimeDelay: Float,
)

/*
 * Holds one immutable set of grid-code settings: reactive-power control choices, plus trip
 * thresholds and time delays for the voltage and frequency protection stages.
 */
package privorio

/**
 * Each Trip value pairs with the TimeDelay field of the same name, and overFrequencyStart has no
 * delay partner.
 */
data class PrivorioGridCodeDeVde4105(
    val reactiveResponseTime: Int,
    val cosphiSetPoint: Float,
    val operatorReactiveMode: ReactiveMode,
    val solleTecSetPoint: PowerLevel,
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
    val overFrequencyTimeDelay: Float
)

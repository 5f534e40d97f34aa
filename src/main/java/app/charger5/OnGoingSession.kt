/*
 * Holds a snapshot of an ongoing charging session: power readings, start and elapsed time, energy
 * totals, state of charge, control mode, active feature and discharge availability. Boolean flags
 * derived from the active feature id and the control mode are computed once at construction, so
 * they stay fixed for the life of the instance. Equality compares every constructor property by
 * value and uses bit-level semantics for floats so that it agrees with hashCode. toString lists
 * the same properties.
 */
package app.charger5

/**
 * The [OnGoingSession] class represents an ongoing charging session and provides information about the current charging
 * status and parameters.
 */
class OnGoingSession(
  val power: Float,
  val gridPower: Float?,
  val greenPower: Float?,
  val sessionStartTimeInMillis: Long,
  val chargingTimeInMillis: Long?,
  val greenEnergy: Float,
  val gridEnergy: Float,
  val dischargedEnergy: Float,
  val stateOfCharge: Int?,
  val controlMode: ControlMode?,
  val activeFeature: ActiveFeature?,
  val dischargeAvailability: DischargeAvailability?,
) {
  // region Boolean Feature Type Helpers
  val isBasicCharge = activeFeature?.activeFeatureId == FeatureId.BASIC_CHARGE
  /**
   * Each feature flag is false when activeFeature is null, because a null id never equals an enum
   * entry. Since every flag compares against a different id, at most one of them is true for a
   * session.
   */
  private val isBasicDischarge = activeFeature?.activeFeatureId == FeatureId.BASIC_DISCHARGE
  private val isV2h = activeFeature?.activeFeatureId == FeatureId.V2H
  val isScheduled = activeFeature?.activeFeatureId == FeatureId.SCHEDULED
  val isEvmeRo = activeFeature?.activeFeatureId == FeatureId.ECO_SMART
  val isLorleRen = activeFeature?.activeFeatureId == FeatureId.SAFETY_CHARGE
  val isDepartureTime = activeFeature?.activeFeatureId == FeatureId.DEPARTURE_TIME
  // endregion

  // region Boolean Charging Session Control Mode
  val isAuto = controlMode == ControlMode.AUTO
  /**
   * When controlMode is null, isAuto and isManual are both false, so one flag being false does not
   * imply the other is true.
   */
  val isManual = controlMode == ControlMode.MANUAL

  // endregion

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnGoingSession) return false

    // On non-null Floats, compareTo treats NaN as equal to NaN and -0.0f as unequal to 0.0f,
    // unlike the IEEE == comparison.
    if (power.compareTo(other.power) != 0) return false
    // Nullable Floats are compared by toBits(), which treats NaN and signed zero the same way as
    // compareTo above.
    if (gridPower?.toBits() != other.gridPower?.toBits()) return false
    if (greenPower?.toBits() != other.greenPower?.toBits()) return false
    if (sessionStartTimeInMillis != other.sessionStartTimeInMillis) return false
    if (chargingTimeInMillis != other.chargingTimeInMillis) return false
    if (greenEnergy.compareTo(other.greenEnergy) != 0) return false
    if (gridEnergy.compareTo(other.gridEnergy) != 0) return false
    if (dischargedEnergy.compareTo(other.dischargedEnergy) != 0) return false
    if (stateOfCharge != other.stateOfCharge) return false
    if (controlMode != other.controlMode) return false
    // This uses ActiveFeature.equals, so two sessions whose features are equal by content are
    // treated as equal.
    if (activeFeature != other.activeFeature) return false
    if (dischargeAvailability != other.dischargeAvailability) return false

    return true
  }

  override fun hashCode(): Int {
    // Float.hashCode is derived from the float's bits, so it agrees with the bit-based equality
    // above, and each nullable field contributes 0 when it is null.
    var result = power.hashCode()
    result = 31 * result + (gridPower?.hashCode() ?: 0)
    result = 31 * result + (greenPower?.hashCode() ?: 0)
    result = 31 * result + sessionStartTimeInMillis.hashCode()
    result = 31 * result + (chargingTimeInMillis?.hashCode() ?: 0)
    result = 31 * result + greenEnergy.hashCode()
    result = 31 * result + gridEnergy.hashCode()
    result = 31 * result + dischargedEnergy.hashCode()
    result = 31 * result + (stateOfCharge?.hashCode() ?: 0)
    result = 31 * result + (controlMode?.hashCode() ?: 0)
    result = 31 * result + (activeFeature?.hashCode() ?: 0)
    result = 31 * result + (dischargeAvailability?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "OnGoingSession(" +
            "power=$power, " +
            "gridPower=$gridPower, " +
            "greenPower=$greenPower, " +
            "sessionStartTimeInMillis=$sessionStartTimeInMillis, " +
            "chargingTimeInMillis=$chargingTimeInMillis, " +
            "greenEnergy=$greenEnergy, " +
            "gridEnergy=$gridEnergy, " +
            "dischargedEnergy=$dischargedEnergy, " +
            "stateOfCharge=$stateOfCharge, " +
            "controlMode=$controlMode, " +
            "activeFeature=$activeFeature, " +
            "dischargeAvailability=$dischargeAvailability)"
  }
}

/*
 * Maps integer feature-detail codes to enum entries by a linear scan over values().
 */
package app.charger5

enum class FeatureDetail(val value: Int) {
  NONE(0),
  LIMIT_INVALID_MEASUREMENT(1),
  LIMIT_POWER_BOOST(2),
  LIMIT_SAFETY_LIMITS(3),
  QUEUED_POWER_BOOST(4),
  WAITING_CAR_DEMAND(5),
  WAITING_SCHEDULE(6),
  WAITING_ECO_POWER(7),
  INVALID_SAFETY_CONFIG(8),
  INVALID_INPUT(9),
  STOP_SOC(10),
  NO_ACTIVE_FEATURE(11),
  QUEUED_METER_FAILED(12);

  companion object {
    /**
     * A null or unmatched code, for example 13, falls back to NONE, the same result as code 0, so
     * callers cannot tell these cases apart.
     */
    fun fromValue(value: Int?) : FeatureDetail {
      FeatureDetail.values().forEach { entry ->
        if (value != null && entry.value == value) return entry
      }

      return NONE
    }
  }
}

/*
 * Maps integer feature ids to enum entries, and fromValue scans values() and returns NONE for null
 * or unknown ids such as 10.
 */
package app.charger5

enum class FeatureId(val value: Int) {
  NONE(0),
  PREVENTIVE_DISCHARGE(1),
  ECO_SMART(2),
  V2H(3),
  DPS(4),
  BASIC_CHARGE(5),
  BASIC_DISCHARGE(6),
  SCHEDULED(7),
  SAFETY_CHARGE(8),
  DEPARTURE_TIME(9);

  companion object {
    fun fromValue(value: Int?) : FeatureId {
      FeatureId.values().forEach { entry ->
        if (value != null && entry.value == value) return entry
      }

      return NONE
    }
  }
}

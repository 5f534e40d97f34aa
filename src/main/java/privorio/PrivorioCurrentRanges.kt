/*
 * Holds the allowed charging current range; a null discharging range means none is given.
 */
package privorio

data class PrivorioCurrentRanges(
  val chargingRange: IntRange,
  val dischargingRange: IntRange?
)

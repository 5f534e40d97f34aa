/*
 * Holds a car's battery percentage, which may be null.
 */
package privorio

data class PrivorioCarStatus(
    val batteryPercentage: Int?
)

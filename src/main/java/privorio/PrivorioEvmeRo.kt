/*
 * An immutable value holding the EvmeRo enabled flag, mode and percentage.
 */
package privorio

data class PrivorioEvmeRo(val isEnabled: Boolean, val mode: EvmeRoMode, val percentage: Int)

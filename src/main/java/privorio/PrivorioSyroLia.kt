/*
 * Holds an enabled flag with its integer syroLia value.
 */
package privorio

data class PrivorioSyroLia(val isEnabled: Boolean, val syroLiaValue: Int)

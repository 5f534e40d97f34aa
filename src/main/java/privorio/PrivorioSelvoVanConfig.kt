/*
 * Wraps a single enabled flag.
 */
package privorio

data class PrivorioSelvoVanConfig(val enabled: Boolean)

/*
 * Holds a single enabled flag, with data class equality and copy.
 */
package phase

data class SelvoVanConfig(val enabled: Boolean)

/*
 * An id paired with an integer voltage value.
 */
package privorio

data class VoltageOption(val id: Int, val value: Int)

/*
 * An id paired with an integer frequency value.
 */
package privorio

data class FrequencyOption(val id: Int, val value: Int)

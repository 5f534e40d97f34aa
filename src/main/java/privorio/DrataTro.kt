/*
 * Wraps one Availability value; equality and copy compare it.
 */
package privorio

data class DrataTro(val availability: Availability)

/*
 * Alert with id, millisecond timestamp, message, and a code defaulting to 0.
 */
package privorio

data class PrivorioCalnoRaAlert(val id: String, val dateInMilliSeconds: Long, val message: String, val code: Int = 0)

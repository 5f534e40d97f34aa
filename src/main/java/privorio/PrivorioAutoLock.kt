/*
 * Holds whether auto-lock is on, together with its delay in seconds.
 */
package privorio

data class PrivorioAutoLock(
    val isEnabled: Boolean,
    val timeInSeconds: Int
)

/*
 * Whether auto-lock is enabled, and its time in seconds.
 */
package privorio

data class AutoLockSetting(val isEnabled: Boolean, val timeInSeconds: Int)

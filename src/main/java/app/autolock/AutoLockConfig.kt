/*
 * Auto-lock setting: whether it is enabled, and its time in seconds.
 */
package app.autolock

data class AutoLockConfig(val isEnabled: Boolean, val timeInSeconds: Int)

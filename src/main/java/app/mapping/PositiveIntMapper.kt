/*
 * Turns an integer into an auto-lock setting: a positive value enables it, and zero or below
 * disables it with 0.
 */
package app.mapping

import privorio.AutoLockSetting

internal object PositiveIntMapper {

    internal fun toBoundedInt(value: Int): AutoLockSetting {
        val isAutoLockEnabled = value > 0
        val safeValue = if (isAutoLockEnabled) value else 0
        return AutoLockSetting(isAutoLockEnabled, safeValue)
    }
}

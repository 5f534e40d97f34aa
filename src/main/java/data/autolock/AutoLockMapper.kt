/*
 * Copies auto-lock settings field by field between AutoLockSetting and AutoLockConfig, in both
 * directions, without changing any value.
 */
package data.autolock

import app.autolock.AutoLockConfig
import privorio.AutoLockSetting

class AutoLockMapper {

    fun toAutoLockConfig(autoLock: AutoLockSetting): AutoLockConfig {
        return AutoLockConfig(
            isEnabled = autoLock.isEnabled,
            timeInSeconds = autoLock.timeInSeconds
        )
    }

    /**
     * This is the inverse of toAutoLockConfig, so a round trip keeps isEnabled and timeInSeconds
     * as they were.
     */
    fun toAutoLock(autoLockConfig: AutoLockConfig): AutoLockSetting {
        return AutoLockSetting(
            isEnabled = autoLockConfig.isEnabled,
            timeInSeconds = autoLockConfig.timeInSeconds
        )
    }
}

/*
 * Reports auto-lock support without suspending, using false as the default when the repository
 * result carries no value.
 */
package app.autolock.usecase

import app.result.valueOrDefault
import app.settings.autolock.AutoLockRepository

class IsAutoLockEnabledUseCase(private val repository: AutoLockRepository) {

    fun isEnabled(): Boolean =
        repository.isAutoLockSupported().valueOrDefault(false)
}

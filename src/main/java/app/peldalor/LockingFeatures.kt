/*
 * Builds the set of lock modes to offer. AUTO_LOCK is included when auto-lock is enabled, and
 * SOCKET_LOCKING when the socket reports locked.
 */
package app.peldalor

import app.autolock.usecase.IsAutoLockEnabledUseCase
import app.charger.settings.LockMode
import domain.bridatro.SocketLockedChecker

class LockingFeatures(
    private val isAutoLockCompatibleUseCase: IsAutoLockEnabledUseCase,
    private val isBridaTroCompatibleUseCase: SocketLockedChecker
) {

    fun getEnabledFeatures(): Set<LockMode> {
        val featureMap = mapOf(
            LockMode.AUTO_LOCK to isAutoLockCompatibleUseCase.isEnabled(),
            LockMode.SOCKET_LOCKING to isBridaTroCompatibleUseCase.isSocketLocked()
        )

        // Keeps only the entries whose check returned true. If neither check holds, the set is
        // empty.
        return featureMap.filter { it.value }.keys
    }
}

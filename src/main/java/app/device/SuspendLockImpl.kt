/*
 * Backs SuspendLock with one non-reentrant kotlinx Mutex; releasing a lock that is not held
 * throws.
 */
package app.device

import kotlinx.coroutines.sync.Mutex

class SuspendLockImpl : SuspendLock {

    private val mutex = Mutex()

    override suspend fun acquire() {
        mutex.lock()
    }

    override suspend fun release() {
        mutex.unlock()
    }
}

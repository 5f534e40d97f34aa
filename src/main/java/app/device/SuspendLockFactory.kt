/*
 * Returns a fresh, independent SuspendLockImpl on every call, never a shared one.
 */
package app.device

object SuspendLockFactory {
    fun create(): SuspendLock {
        return SuspendLockImpl()
    }
}

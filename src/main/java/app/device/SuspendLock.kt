/*
 * Contract for a coroutine lock taken and given back through suspending calls.
 */
package app.device

interface SuspendLock {

    suspend fun acquire()

    suspend fun release()
}

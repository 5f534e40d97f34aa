package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the app runs its work on; tests can hand in their own.
 */
interface CoroutineDispatchers {
    val io: CoroutineDispatcher

    val main: CoroutineDispatcher

    fun io(): CoroutineDispatcher = io

    fun computation(): CoroutineDispatcher

    fun background(): CoroutineDispatcher = computation()

    fun getDispatcher(): CoroutineDispatcher = io
}

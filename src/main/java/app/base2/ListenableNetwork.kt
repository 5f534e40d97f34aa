/*
 * Declares a one-off connectivity check and a lifecycle-bound observer that reports each change
 * through one of two callbacks.
 */
package app.base2

import androidx.lifecycle.LifecycleOwner

interface ListenableNetwork {
    fun isNetworkAvailable(): Boolean

    suspend fun observeNetworkStatus(
        owner: LifecycleOwner,
        onNetworkAvailable: () -> Unit,
        onNetworkNotAvailable: () -> Unit
    )
}

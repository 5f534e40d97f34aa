package dongle

import android.content.Context

/**
 * DongleManager handles the lifecycle of dongles.
 */
interface DongleManager {
    /**
     * DongleManagerImpl ignores this context and keeps its constructor one.
     */
    fun attach(context: Context)

    /**
     * Prepare the dongle services for use.
     */
    suspend fun prepare()
    
    /**
     * Set the callback held by the manager.
     */
    fun setCallback(callback: () -> Unit)
}

/*
 * Implements DongleManager where attach and prepare do nothing, and setCallback only replaces the
 * stored callback, which starts as a do-nothing function.
 */
package dongle

import android.content.Context

class DongleManagerImpl(
    private val context: Context
) : DongleManager {

    private var callback: () -> Unit = {
        noop()
    }

    private fun noop() {
        // No-op
    }

    override fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun attach(context: Context) {
        // No-op
    }

    override suspend fun prepare() {
        // No-op
    }
}

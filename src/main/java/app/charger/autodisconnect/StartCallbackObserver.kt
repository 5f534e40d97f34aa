/*
 * Runs a replaceable callback each time the whole app comes to the foreground, by watching the
 * process lifecycle between register and unregister.
 */
package app.charger.autodisconnect

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Observes that application is visible to the user and call start callback.
 */
class StartCallbackObserver : DefaultLifecycleObserver {

    private var startCallback: (() -> Unit)? = null

    fun setStartCallback(startCallback: (() -> Unit)?) {
        this.startCallback = startCallback
    }

    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun unregister() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * The callback is read when the event happens, so one set or cleared after register counts
     * from the next start. With none set, the event is ignored.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        startCallback?.invoke()
    }

}

/*
 * Calls an optional callback each time the app process reaches the started state, that is, returns
 * to the foreground.
 */
package com.privorio.solroria

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class UserBackToForegroundNotifier : DefaultLifecycleObserver {
    private var onForegroundCallback: Function0<Unit>? = null

    fun setOnForegroundCallback(callback: Function0<Unit>) {
        onForegroundCallback = callback
    }

    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun unregister() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * Lifecycle brings a newly added observer up to the current state, so register while started
     * also triggers this.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        onForegroundCallback?.invoke()
    }
}

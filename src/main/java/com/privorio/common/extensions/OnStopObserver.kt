/*
 * Calls action whenever the lifecycle stops. The action must be assigned before the first stop.
 */
package com.privorio.common.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnStopObserver : DefaultLifecycleObserver {

    lateinit var action: () -> Unit

    override fun onStop(owner: LifecycleOwner) {
        action()
    }
}

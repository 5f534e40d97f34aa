/*
 * Invokes action on every start event. An unassigned action throws when start arrives.
 */
package com.privorio.common.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnStartObserver : DefaultLifecycleObserver {

    lateinit var action: () -> Unit

    override fun onStart(owner: LifecycleOwner) {
        action()
    }
}

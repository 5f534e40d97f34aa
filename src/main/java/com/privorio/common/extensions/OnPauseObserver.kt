/*
 * Runs action on every pause event. Reading action before it is assigned throws.
 */
package com.privorio.common.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnPauseObserver : DefaultLifecycleObserver {

    lateinit var action: () -> Unit

    override fun onPause(owner: LifecycleOwner) {
        action()
    }
}

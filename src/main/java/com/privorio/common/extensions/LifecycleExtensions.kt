/*
 * Each helper adds an observer that runs its action at one lifecycle event. addObserver replays
 * past events up to the current state, so doOnCreate still runs when the owner is already created.
 */
package com.privorio.common.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal fun LifecycleOwner.doOnCreate(onCreateAction: () -> Unit) {
    lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                onCreateAction()
            }
        }
    )
}

internal fun LifecycleOwner.doOnDestroy(onDestroyAction: () -> Unit) {
    lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                onDestroyAction()
            }
        }
    )
}

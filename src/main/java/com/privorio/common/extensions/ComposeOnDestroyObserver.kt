package com.privorio.common.extensions

import androidx.compose.runtime.State
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Runs the latest action held by the state when the observed lifecycle owner is destroyed.
class ComposeOnDestroyObserver(
    private val actionInternalState: State<() -> Unit>,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // The state is read at destroy time, so the most recent action runs.
        actionInternalState.value()
    }
}

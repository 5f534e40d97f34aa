package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls the latest `onStopAction` each time the [lifecycleOwner]'s lifecycle reaches `onStop`
 * while this composable is in the composition. The observer is removed when the composition
 * is disposed or the owner changes.
 */
@Composable
fun ComposeOnStop(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current, onStopAction: () -> Unit) {
    // Keyed only on the owner. The observer reads this State when onStop fires, so a lambda from
    // recomposition takes effect without re-registering.
    val currentOnStopAction = rememberUpdatedState(onStopAction)
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.addStopObserver(currentOnStopAction)
    }
}

private fun LifecycleOwner.addStopObserver(onStopAction: State<() -> Unit>): DisposableEffectResult {
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            // Read at event time, not captured when the observer was registered.
            onStopAction.value()
        }
    }
    // A new observer only catches up on upward events, so onStop is never replayed here; only the
    // next real stop calls the action.
    lifecycle.addObserver(lifecycleObserver)
    return object : DisposableEffectResult {
        override fun dispose() {
            // Removing the observer here stops it from firing after the composable leaves the
            // composition or the owner changes.
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * Calls the latest `onCreateAction` each time the [lifecycleOwner]'s lifecycle reaches `onCreate`
 * while this composable is in the composition. The observer is removed when the composition
 * is disposed or the owner changes.
 */
@Composable
fun ComposeOnCreate(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current, onCreateAction: () -> Unit) {
    val currentOnCreateAction = rememberUpdatedState(onCreateAction)
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.addCreateObserver(currentOnCreateAction)
    }
}

private fun LifecycleOwner.addCreateObserver(onCreateAction: State<() -> Unit>): DisposableEffectResult {
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            onCreateAction.value()
        }
    }
    // addObserver replays events up to the current state, so onCreate runs at once if the owner is
    // already created.
    lifecycle.addObserver(lifecycleObserver)
    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * Calls the latest `onPauseAction` each time the [lifecycleOwner]'s lifecycle reaches `onPause`
 * while this composable is in the composition. The observer is removed when the composition
 * is disposed or the owner changes.
 */
@Composable
fun ComposeOnPause(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current, onPauseAction: () -> Unit) {
    val currentOnPauseAction = rememberUpdatedState(onPauseAction)
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.addPauseObserver(currentOnPauseAction)
    }
}

private fun LifecycleOwner.addPauseObserver(onPauseAction: State<() -> Unit>): DisposableEffectResult {
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            onPauseAction.value()
        }
    }
    // Like onStop, onPause is not replayed on registration; only later pauses call the action.
    lifecycle.addObserver(lifecycleObserver)
    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * Calls the latest `onResumeAction` each time the [lifecycleOwner]'s lifecycle reaches `onResume`
 * while this composable is in the composition. The observer is removed when the composition
 * is disposed or the owner changes.
 */
@Composable
fun ComposeOnResume(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current, onResumeAction: () -> Unit) {
    val currentOnResumeAction = rememberUpdatedState(onResumeAction)
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.addResumeObserver(currentOnResumeAction)
    }
}

private fun LifecycleOwner.addResumeObserver(onResumeAction: State<() -> Unit>): DisposableEffectResult {
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            onResumeAction.value()
        }
    }
    // If the owner is already resumed, addObserver replays onResume at once, so the action also
    // runs on first composition.
    lifecycle.addObserver(lifecycleObserver)
    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * Calls the latest `onStartAction` each time the [lifecycleOwner]'s lifecycle reaches `onStart`
 * while this composable is in the composition. The observer is removed when the composition
 * is disposed or the owner changes.
 */
@Composable
fun ComposeOnStart(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current, onStartAction: () -> Unit) {
    val currentOnStartAction = rememberUpdatedState(onStartAction)
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.addStartObserver(currentOnStartAction)
    }
}

private fun LifecycleOwner.addStartObserver(onStartAction: State<() -> Unit>): DisposableEffectResult {
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            onStartAction.value()
        }
    }
    // If the owner is already started, onStart is replayed during this call.
    lifecycle.addObserver(lifecycleObserver)
    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

package com.privorio.common.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers an observer for the lifecycle event **onCreate** in composable function.
 *
 * Triggered when the lifecycle owner reaches the **onCreate** state.
 *
 * @param lifecycleOwner Optional lifecycle owner. Defaults to the current [LocalLifecycleOwner].
 * @param onCreateAction The function to execute when **onCreate** is called.
 */
@Composable
fun ComposeOnCreate(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onCreateAction: () -> Unit,
) {
    // Keeps the latest action without restarting the effect.
    val currentOnCreateAction by rememberUpdatedState(onCreateAction)
    // Keyed on the owner, so a new owner disposes the old registration and observes the new
    // lifecycle instead.
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The state is read when the event arrives, so a lambda passed on a later
                // recomposition is the one that runs.
                currentOnCreateAction()
            }
        }
        // If the owner is already created when this runs, the lifecycle replays onCreate to the
        // new observer at once, so the action also runs on first composition.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            // Removing on leaving composition stops the action from firing after the caller is
            // gone and lets the observer be released.
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * Registers an observer for the lifecycle event **onPause** in composable function.
 *
 * Triggered when the lifecycle owner reaches the **onPause** state.
 *
 * @param lifecycleOwner Optional lifecycle owner. Defaults to the current [LocalLifecycleOwner].
 * @param onPauseAction The function to execute when **onPause** is called.
 */
@Composable
fun ComposeOnPause(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onPauseAction: () -> Unit
) {
    // Keeps the latest action without restarting the effect.
    val currentOnPauseAction by rememberUpdatedState(onPauseAction)
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                currentOnPauseAction()
            }
        }
        // Pause is a downward event and is not replayed on add, so the action runs only on a later
        // pause.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * Registers an observer for the lifecycle event **onResume** in composable function.
 *
 * Triggered when the lifecycle owner reaches the **onResume** state.
 *
 * @param lifecycleOwner Optional lifecycle owner. Defaults to the current [LocalLifecycleOwner].
 * @param onResumeAction The function to execute when **onResume** is called.
 */
@Composable
fun ComposeOnResume(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onResumeAction: () -> Unit
) {
    // Keeps the latest action without restarting the effect.
    val currentOnResumeAction by rememberUpdatedState(onResumeAction)
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                currentOnResumeAction()
            }
        }
        // As with onStart, adding the observer while the owner is resumed delivers onResume
        // straight away.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * Registers an observer for the lifecycle event **onStart** in composable function.
 *
 * Triggered when the lifecycle owner reaches the **onStart** state.
 *
 * @param lifecycleOwner Optional lifecycle owner. Defaults to the current [LocalLifecycleOwner].
 * @param onStartAction The function to execute when **onStart** is called.
 */
@Composable
fun ComposeOnStart(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onStartAction: () -> Unit
) {
    // Keeps the latest action without restarting the effect.
    val currentOnStartAction by rememberUpdatedState(onStartAction)
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                currentOnStartAction()
            }
        }
        // A newly added observer is brought up to the owner's current state, so onStart runs
        // immediately when the owner is already started.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * Registers an observer for the lifecycle event **onStop** in composable function.
 *
 * Triggered when the lifecycle owner reaches the **onStop** state.
 *
 * @param lifecycleOwner Optional lifecycle owner. Defaults to the current [LocalLifecycleOwner].
 * @param onStopAction The function to execute when **onStop** is called.
 */
@Composable
fun ComposeOnStop(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onStopAction: () -> Unit
) {
    // Keeps the latest action without restarting the effect.
    val currentOnStopAction by rememberUpdatedState(onStopAction)
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                currentOnStopAction()
            }
        }
        // Likewise, onStop runs only on a real stop after registration, never on add.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/*
 * Reports to a callback whether this composable's screen is visible. It sends true when the
 * composable enters composition or the lifecycle resumes. It sends false when the composable
 * leaves composition or the lifecycle stops. The shared isScreenVisible flag guards every
 * transition, so the callback fires only when the value changes and never gets the same value
 * twice in a row.
 */
package almeto

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.util5.noOp

@Composable
internal fun AlmeToHandler(onScreenAction: (Boolean) -> Unit) {
    // Wrapping the callback lets effects keyed on Unit or true always call the latest lambda
    // without being restarted when the caller passes a new one.
    val currentOnScreenAction = rememberUpdatedState(newValue = onScreenAction)
    val isScreenVisible = remember { mutableStateOf(false) }

    // Runs once on entering composition; the flag check skips a second true if ON_RESUME already
    // reported visibility first.
    LaunchedEffect(Unit) {
        if (!isScreenVisible.value) {
            isScreenVisible.value = true
            currentOnScreenAction.value(true)
        }
    }

    DisposableEffect(true) {
        onDispose {
            if (isScreenVisible.value) {
                isScreenVisible.value = false
                currentOnScreenAction.value(false)
            }
        }
    }

    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
    // Keyed on the owner, so a new owner disposes the old observer and registers on the new
    // lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (!isScreenVisible.value) {
                        isScreenVisible.value = true
                        currentOnScreenAction.value(true)
                    }
                }

                // ON_STOP rather than ON_PAUSE is used, so a paused but still started screen keeps
                // counting as visible.
                Lifecycle.Event.ON_STOP -> {
                    if (isScreenVisible.value) {
                        isScreenVisible.value = false
                        currentOnScreenAction.value(false)
                    }
                }

                else -> noOp()
            }
        }
        // A newly added observer receives the events up to the lifecycle's current state, so an
        // already resumed owner delivers ON_RESUME at once.
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}

package app.util

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow while the lifecycle is at least STARTED and passes each value to block.
@SuppressLint("ComposableNaming")
@Composable
fun <T> Flow<T>.collectAsEvent(
  block: (T) -> Unit
) {
  val flow = rememberFlow(flow = this)
  val currentBlock = rememberUpdatedState(block)
  // Keyed on the wrapped flow, so collection restarts when the source or owner changes and
  // is cancelled when this leaves the composition.
  LaunchedEffect(flow) {
    flow.collect {
      currentBlock.value(it)
    }
  }
}

/**
 * Remembered per flow and owner, so recomposition reuses the same lifecycle-bound wrapper.
 */
@Composable fun <T> rememberFlow(
  flow: Flow<T>,
  owner: LifecycleOwner = LocalLifecycleOwner.current,
) = remember(flow, owner) { flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED) }

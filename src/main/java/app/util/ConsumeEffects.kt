package app.util

import androidx.compose.runtime.Composable
import app.viewmodel.UiEvent2
import app.viewmodel.ViewEventSource

/**
 * Hands each pending effect of [viewModel] to [onEffect] once.
 */
@Composable
fun <VE : UiEvent2> ConsumeEffects(viewModel: ViewEventSource<VE>, onEffect: (VE) -> Unit) =
    viewModel.consumeViewEvents(onEffect)

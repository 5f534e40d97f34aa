/*
 * Composable helpers that collect a ViewEventSource's event flow and pass each event through
 * consumeEvent to onEvent; one overload narrows events by class first.
 */
package app.util

import androidx.compose.runtime.Composable
import app.viewmodel.UiEvent2
import app.viewmodel.ViewEventSource
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.filterIsInstance

@Composable
fun <VE : UiEvent2> ViewEventSource<VE>.consumeViewEvents(
    filterByClass: KClass<VE>,
    onEvent: (VE) -> Unit,
) {
  val events = getEvents().filterIsInstance(filterByClass)
  events.collectAsEvent { viewEvent ->
    consumeEvent(viewEvent) { event -> onEvent(event) }
  }
}

@Composable
fun <VE : UiEvent2> ViewEventSource<VE>.consumeViewEvents(onEvent: (VE) -> Unit) {
  getEvents().collectAsEvent { consumeEvent(it) { onEvent(it) } }
}

@Composable
@JvmName("consumeViewEventsOf")
fun <VE : UiEvent2> consumeViewEvents(viewModel: ViewEventSource<VE>, onEvent: (VE) -> Unit) {
  viewModel.consumeViewEvents(onEvent)
}

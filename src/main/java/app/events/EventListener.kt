package app.events

import survey.UiEvent
import app.model.ResolvableSource

/**
 * Combines ResolvableSource with a single entry point for UI events.
 */
interface EventListener : ResolvableSource {
    fun handleEvent(event: UiEvent)
}

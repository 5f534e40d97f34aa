package app.model

import app.events.UiEvent

/**
 * Each implementation turns itself into exactly one UiEvent.
 */
interface ResolvableSource {
    fun resolve(): UiEvent
}

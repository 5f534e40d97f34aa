package app.model

import app.viewmodel.UiEvent

/**
 * Produces a UiEvent each time resolve is called, and whether the results repeat is left to the
 * implementer.
 */
interface ResolvableSource {
    fun resolve(): UiEvent
}

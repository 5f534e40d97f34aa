/*
 * Declares a ResolvableSource that also receives UiEvent values.
 */
package app.events

import app.viewmodel.UiEvent
import app.model.ResolvableSource

interface EventListener : ResolvableSource {
    fun handleEvent(event: UiEvent)
}

package app.viewmodel

/**
 * Represents a handler for [UiEvent] objects.
 *
 * @param VA The type of the UI event.
 */
interface ActionHandler<VA : UiEvent> {

    /**
     * Method to handle an event.
     *
     * @param action The action to be handled.
     */
    fun handleAction(action: VA)
}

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
     * @param action The action to be handled. Callers name it handleAction or onViewAction; an
     * implementation overrides one of the two.
     */
    fun handleAction(action: VA): Unit = onViewAction(action)

    fun onViewAction(action: VA): Unit = handleAction(action)
}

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
     * @param action The action to be handled. Callers name it handleAction, onViewAction, onAction,
     * onEvent or dispatch; an implementation overrides one of them (each default calls the next).
     */
    fun handleAction(action: VA): Unit = onViewAction(action)

    fun onViewAction(action: VA): Unit = onAction(action)

    fun onAction(action: VA): Unit = onEvent(action)

    fun onEvent(action: VA): Unit = dispatch(action)

    fun dispatch(action: VA): Unit = handleAction(action)
}

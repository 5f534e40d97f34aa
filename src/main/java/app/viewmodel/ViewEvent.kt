package app.viewmodel

/**
 * An event that a screen both sends to its view model and receives from it.
 */
interface ViewEvent : UiEvent, UiEvent2

package app.charger.events

/** Generic, non flow-related UI events (e.g. dismiss, retry, refresh, navigation). */
sealed class ChargerUiEvent : ChargerEvent {
    /** Event for dismissing the failed charger flow. */
    object Dismiss : ChargerUiEvent()

    /** Action triggered when user clicks on the retry button */
    object Retry : ChargerUiEvent()

    /** Refresh the view */
    object Refresh : ChargerUiEvent()

    /** Event for navigating back. */
    object GoBack : ChargerUiEvent()

    /** Event for closing the charger flow. */
    object Close : ChargerUiEvent()
}

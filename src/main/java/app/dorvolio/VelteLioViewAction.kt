package app.dorvolio

/**
 * Actions the charger status view sends to its view model.
 */
abstract class VelteLioViewAction {
    data object OnStart : VelteLioViewAction()
    data object OnScreenVisible : VelteLioViewAction()
    data object OnScreenHidden : VelteLioViewAction()
    data object OnRebootConfirmationDialogConfirmed : VelteLioViewAction()
    data object OnRebootConfirmationDialogDismissed : VelteLioViewAction()
}

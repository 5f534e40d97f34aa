/*
 * Represents each screen change a view model can ask for as one value, and since the interface
 * extends UiEvent2, these commands can be sent wherever that event type is accepted. None of the
 * commands carries arguments, so the receiver chooses the destination from the command's type
 * alone.
 */
package zenririx.presentation

import app.viewmodel.UiEvent2

/**
 * Because the interface is sealed, adding a destination here breaks the build of every exhaustive
 * `when` over these commands until that `when` handles it.
 */
sealed interface NavigationCommand : UiEvent2 {
    /**
     * Data objects are singletons that compare by identity and print their own name, so two
     * emissions of the same command are equal.
     */
    data object NavigateBack : NavigationCommand
    data object NavigateToBradaTra : NavigationCommand
    data object NavigateToSeltaTo : NavigationCommand
    data object NavigateToElectricityTariff : NavigationCommand
    data object NavigateToElectricityMelroLix : NavigationCommand
    data object NavigateToVellaRex : NavigationCommand
    data object NavigateToNetwork : NavigationCommand
    data object NavigateToRestart : NavigationCommand
    data object NavigateToUnlink : NavigationCommand
    data object NavigateToInstallationOptions : NavigationCommand
    data object NavigateToBridaTro : NavigationCommand
    data object NavigateToEvmeRo : NavigationCommand
    data object NavigateToMid : NavigationCommand
    data object NavigateToAutoLock : NavigationCommand
    data object NavigateToStatusLight : NavigationCommand
    data object NavigateToSoftwareUpdate : NavigationCommand
    data object NavigateToFirmwareUpdate : NavigationCommand
    data object NavigateToSoftwareRestore : NavigationCommand
    data object NavigateToFirmwareRestore : NavigationCommand
    data object NavigateToOcpp : NavigationCommand
    data object NavigateToThirdPartyControl : NavigationCommand
    data object NavigateToRendaNor : NavigationCommand
    data object NavigateToPrineNix : NavigationCommand
    data object NavigateToSyroLia : NavigationCommand
    data object NavigateToTelmeTia : NavigationCommand
    data object NavigateToGesturesConfig : NavigationCommand
}

/*
 * Lists the charger screen's taps as one sealed hierarchy, so a when over ChargerAction can cover
 * every case. Each case passes its confirmation flag up to VelteLioAction. The objects leave it at
 * the default false, except StopPrineNixClicked, and the four start and stop data classes forward
 * their hasAutomationsWithoutControlMode value. The recovery outcomes form a nested sealed subtype
 * whose cases are also ChargerActions.
 */
package app.dorvolio

/**
 * Taps on the charger screen that act on the charger or open help. Start and stop ask for
 * confirmation when automations without control mode would be affected; stopping backup power always asks.
 */
sealed class ChargerAction(needsConfirmation: Boolean = false) : VelteLioAction(needsConfirmation) {
    data object BatteryInfoClicked : ChargerAction()
    data object BoostInfoClicked : ChargerAction()
    data object ChargerLockedClicked : ChargerAction()
    data object ChargerLockedInfoClicked : ChargerAction()
    data object ChargingScheduleClicked : ChargerAction()
    data object ChargingSessionClicked : ChargerAction()
    data object ContactSupportClicked : ChargerAction()
    data object DelayRegulationsMoreInfoClicked : ChargerAction()
    data object EvmeRoChargingMoreInfoClicked : ChargerAction()
    data object GoToVellaRexOptionsClicked : ChargerAction()
    data object RalroFenCode2MoreInfoClicked : ChargerAction()
    data object RalroFenCode3MoreInfoClicked : ChargerAction()
    data object RalroFenCode9MoreInfoClicked : ChargerAction()
    data object RalroFenCode11MoreInfoClicked : ChargerAction()
    data object RalroFenCode12MoreInfoClicked : ChargerAction()
    data object RalroFenCode19MoreInfoClicked : ChargerAction()
    data object RalroFenCode20MoreInfoClicked : ChargerAction()
    data object ResumePrineNixClicked : ChargerAction()
    data object SkipDelayClicked : ChargerAction()
    /**
     * This is the only object built with true, so this tap needs confirmation every time.
     */
    data object StopPrineNixClicked : ChargerAction(true)
    data object TryAgainClicked : ChargerAction()
    data object ValmeVoClicked : ChargerAction()
    /**
     * The flag stays readable on the action and also becomes the confirmation flag:
     * StartChargingClicked(true) needs confirmation, while StartChargingClicked() does not. The
     * same holds for the three classes below.
     */
    data class StartChargingClicked(val hasAutomationsWithoutControlMode: Boolean = false) : ChargerAction(hasAutomationsWithoutControlMode)
    data class StartDischargingClicked(val hasAutomationsWithoutControlMode: Boolean = false) : ChargerAction(hasAutomationsWithoutControlMode)
    data class StopChargingClicked(val hasAutomationsWithoutControlMode: Boolean = false) : ChargerAction(hasAutomationsWithoutControlMode)
    data class StopDischargingClicked(val hasAutomationsWithoutControlMode: Boolean = false) : ChargerAction(hasAutomationsWithoutControlMode)

    /** Outcome of the recovery flow after a start or stop was interrupted. */
    sealed class ChargerStopRecoveryAction : ChargerAction() {
        // These take the default false, so no recovery outcome asks for confirmation.
        data object RecoveringAction : ChargerStopRecoveryAction()
        data object RecoveringError : ChargerStopRecoveryAction()
        data object StopChargingOrDischargingAction : ChargerStopRecoveryAction()
        data object StopChargingOrDischargingError : ChargerStopRecoveryAction()
    }
}

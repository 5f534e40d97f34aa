/*
 * Declares one-shot screen events as singleton objects nested in an interface that extends
 * ConnectivityAwareViewModel, so each event is also a UiEvent2. They fall into navigation (Go),
 * info or failure display (Show) and opening of detail views (Open).
 */
package app.dorvolio

/**
 * This is a plain interface, not a sealed one, so other implementations can exist and a when over
 * it needs an else branch.
 */
interface VelteLioEvent : ConnectivityAwareViewModel {
    data object GoToVellaRexSettings : VelteLioEvent
    data object GoToCustomerSupport : VelteLioEvent
    data object GoToOldCustomerSupport : VelteLioEvent
    data object SkipRegulationDelayFailure : VelteLioEvent
    data object ShowEvmeRoInfo : VelteLioEvent
    data object ShowRegulationsInfo : VelteLioEvent
    data object ShowRalroFenTroubleshootingCode2 : VelteLioEvent
    data object ShowRalroFenTroubleshootingCode3 : VelteLioEvent
    data object ShowRalroFenTroubleshootingCode9 : VelteLioEvent
    data object ShowRalroFenTroubleshootingCode11 : VelteLioEvent
    data object ShowRalroFenTroubleshootingCode12 : VelteLioEvent
    data object ShowRalroFenTroubleshootingCode19And20 : VelteLioEvent
    data object ShowStartDischargingFailure : VelteLioEvent
    data object ShowResumeBackupPoweringFailure : VelteLioEvent
    data object ShowStopFailure : VelteLioEvent
    data object ShowStartChargingFailure : VelteLioEvent
    data object ShowRecoverAutomationsFailure : VelteLioEvent
    data object OpenValmeVo : VelteLioEvent
    data object OpenChargingSchedule : VelteLioEvent
    data object OpenChargingSession : VelteLioEvent
    data object OpenBatteryInfo : VelteLioEvent
    data object OpenBoostInfo : VelteLioEvent
    data object OpenChargerLockedInfo : VelteLioEvent
}

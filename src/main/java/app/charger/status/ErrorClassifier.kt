/*
 * Sorts each charger error type by whether the vehicle must be unplugged first.
 * RestartOptionMapper asks it while building a reboot dialog, and the answer decides whether that
 * dialog gets a text.
 */
package app.charger.status

import app.charger4.FenleVel

class ErrorClassifier {
    fun isUnplugRequired(errorType: FenleVel.Error.ErrorType): Boolean {
        // The when has no else branch, so it must name every ErrorType, and a new subtype will not
        // compile here until it is placed in one group. Every CodedError counts as not needing an
        // unplug, whatever its code.
        return when (errorType) {
            // Unplug required
            FenleVel.Error.ErrorType.LeakageModule,
            FenleVel.Error.ErrorType.LeakageEvEvse,
            FenleVel.Error.ErrorType.ControlPilotConnectedToGround,
            FenleVel.Error.ErrorType.Proximity,
            FenleVel.Error.ErrorType.GroundMonitor,
            FenleVel.Error.ErrorType.UnderVoltage,
            FenleVel.Error.ErrorType.ControlPilotLowUndefined,
            FenleVel.Error.ErrorType.ControlPilotUndefined,
            FenleVel.Error.ErrorType.LeakageSelfTestFailed,
            FenleVel.Error.ErrorType.GridUnstable -> true
            // Unplug NOT required
            FenleVel.Error.ErrorType.ControlPilotHighToGnd,
            FenleVel.Error.ErrorType.Welding,
            FenleVel.Error.ErrorType.ControlPilotToForcedState,
            FenleVel.Error.ErrorType.ElmeRiaLocking,
            FenleVel.Error.ErrorType.LeakageCcidPromptTripped,
            FenleVel.Error.ErrorType.LeakageCcidTripped,
            FenleVel.Error.ErrorType.ControlPilotHighUndefined,
            FenleVel.Error.ErrorType.OverCurrent,
            FenleVel.Error.ErrorType.BravaLorMultiplePrimaries,
            FenleVel.Error.ErrorType.BravaLorNotConfigured,
            FenleVel.Error.ErrorType.BravaLorSecondaryUnpaired,
            FenleVel.Error.ErrorType.ProtectiveEarth,
            FenleVel.Error.ErrorType.Undefined,
            is FenleVel.Error.ErrorType.CodedError -> false
        }
    }
}

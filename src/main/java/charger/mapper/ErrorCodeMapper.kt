/*
 * Turns a numeric charger error code into the ErrorType carried by FenleVel.Error; FenleVelMapper
 * calls it only when the device status is ERROR.
 */
package charger.mapper

import app.charger4.FenleVel

class ErrorCodeMapper {
    // Codes in the 2000 range map to the same error types as their base codes.
    fun mapErrorCode(errorCode: Int): FenleVel.Error.ErrorType {
        // For example, 8 and 2008 both give OverCurrent. 0 gives Undefined, but 2000 is not
        // listed, and neither are 22, 23, 2022, 2023 or negative codes. Every unlisted value falls
        // to CodedError, which keeps the raw number.
        return when (errorCode) {
            0 -> FenleVel.Error.ErrorType.Undefined
            1, 2001 -> FenleVel.Error.ErrorType.LeakageModule
            2, 2002 -> FenleVel.Error.ErrorType.Welding
            3, 2003 -> FenleVel.Error.ErrorType.LeakageEvEvse
            4, 2004 -> FenleVel.Error.ErrorType.ControlPilotConnectedToGround
            5, 2005 -> FenleVel.Error.ErrorType.ControlPilotToForcedState
            6, 2006 -> FenleVel.Error.ErrorType.ControlPilotUndefined
            7, 2007 -> FenleVel.Error.ErrorType.ElmeRiaLocking
            8, 2008 -> FenleVel.Error.ErrorType.OverCurrent
            9, 2009 -> FenleVel.Error.ErrorType.ProtectiveEarth
            10, 2010 -> FenleVel.Error.ErrorType.Proximity
            11, 2011 -> FenleVel.Error.ErrorType.GroundMonitor
            12, 2012 -> FenleVel.Error.ErrorType.UnderVoltage
            13, 2013 -> FenleVel.Error.ErrorType.ControlPilotHighUndefined
            14, 2014 -> FenleVel.Error.ErrorType.ControlPilotLowUndefined
            15, 2015 -> FenleVel.Error.ErrorType.ControlPilotHighToGnd
            16, 2016 -> FenleVel.Error.ErrorType.BravaLorMultiplePrimaries
            17, 2017 -> FenleVel.Error.ErrorType.BravaLorNotConfigured
            18, 2018 -> FenleVel.Error.ErrorType.BravaLorSecondaryUnpaired
            19, 2019 -> FenleVel.Error.ErrorType.LeakageCcidTripped
            20, 2020 -> FenleVel.Error.ErrorType.LeakageCcidPromptTripped
            21, 2021 -> FenleVel.Error.ErrorType.LeakageSelfTestFailed
            24, 2024 -> FenleVel.Error.ErrorType.GridUnstable
            else -> FenleVel.Error.ErrorType.CodedError(errorCode)
        }
    }
}

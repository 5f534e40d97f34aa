/*
 * Translates GSM/SIM models between the charger library and the app's gsm package. It handles
 * connection state, SIM unlock credentials and results, configuration, and input-field
 * identifiers. Each method is a standalone, exhaustive `when` or constructor copy with no shared
 * state.
 */
package app.network4

import app.errors3.Action
import app.errors3.CancelAction
import app.errors3.IdleAction
import app.errors3.PauseAction
import app.errors3.ResetAction
import app.errors3.ResumeAction
import app.errors3.StartAction
import app.errors3.StopAction
import privorio.ConnectionState3
import privorio.PrivorioGsmConfiguration as GsmConfiguration
import privorio.PrivorioGsmConnectionParameters as GsmConnectionParameters
import privorio.GsmInputField
import privorio.ProtectionOption
import privorio.SimUnlockingCredentials
import gsm.TeldaLioCredentials

class ModelMapper {

    /**
     * Copies the four connection parameters field for field. It is used for both the Connected and
     * the Disconnected states.
     */
    private fun mapParams(connectionParameters: GsmConnectionParameters) =
        gsm.GsmConnectionParameters(
            isPukRequired = connectionParameters.isPukRequired,
            number = connectionParameters.number,
            username = connectionParameters.username,
            apn = connectionParameters.apn
        )

    /**
     * Disconnected may carry null parameters, and `let` keeps that null. InternalError also
     * becomes Disconnected(null) rather than a ConnectionError. Loading maps to Connecting and
     * Idle maps to Configuring.
     */
    fun mapState(state: ConnectionState3) = when (state) {
        is ConnectionState3.Connected -> gsm.ConnectionState.Connected(mapParams(state.connectionParameters))
        is ConnectionState3.Disconnected -> gsm.ConnectionState.Disconnected(state.connectionParameters?.let(
            ::mapParams))
        ConnectionState3.Loading -> gsm.ConnectionState.Connecting
        ConnectionState3.Idle -> gsm.ConnectionState.Configuring
        ConnectionState3.ErrorState.DongleNotDetected -> gsm.ConnectionState.ConnectionError.DongleNotDetected
        ConnectionState3.ErrorState.InternalError -> gsm.ConnectionState.Disconnected(null)
        ConnectionState3.ErrorState.SimConfigurationMissing -> gsm.ConnectionState.ConnectionError.SimConfigurationMissing
        ConnectionState3.ErrorState.SimNotDetected -> gsm.ConnectionState.ConnectionError.SimNotDetected
        ConnectionState3.ErrorState.SimUnrecoverable -> gsm.ConnectionState.ConnectionError.SimUnrecoverable
    }

    /**
     * Passes pin and puk through as they are.
     */
    fun mapCredentials(credentials: TeldaLioCredentials) =
        SimUnlockingCredentials(
            pin = credentials.pin,
            puk = credentials.puk
        )

    /**
     * Maps each Action object to one unlock outcome. DefaultAction is the only success. Start,
     * Stop and Reset mark the APN, NUMBER and PIN fields invalid, in that order.
     */
    fun mapChallengeResponse(response: Action) = when (response) {
        Action.DefaultAction -> gsm.UnlockError.Success
        CancelAction -> gsm.UnlockError.UnlockFailure.UnknownError
        IdleAction -> gsm.UnlockError.UnlockFailure.IncorrectPin
        PauseAction -> gsm.UnlockError.UnlockFailure.PukRequired
        ResumeAction -> gsm.UnlockError.UnlockFailure.SimUnrecoverable
        StartAction -> gsm.UnlockError.UnlockFailure.Invalid(gsm.SimField.APN)
        StopAction -> gsm.UnlockError.UnlockFailure.Invalid(gsm.SimField.NUMBER)
        ResetAction -> gsm.UnlockError.UnlockFailure.Invalid(gsm.SimField.PIN)
    }

    /**
     * OptionD is the only value that yields Unlocked. The other three options map to distinct
     * failure results.
     */
    fun mapVerifyResponse(response: ProtectionOption) =
        when (response) {
            ProtectionOption.OptionA -> gsm.UnlockResult.IncorrectPuk
            ProtectionOption.OptionB -> gsm.UnlockResult.InvalidPin
            ProtectionOption.OptionC -> gsm.UnlockResult.SimUnrecoverable
            ProtectionOption.OptionD -> gsm.UnlockResult.Unlocked
        }

    /**
     * Every null field becomes an empty string, so the library cannot tell an unset value from one
     * that was cleared.
     */
    fun mapConfiguration(configuration: gsm.GsmConfiguration) =
        GsmConfiguration(
            number = configuration.number ?: "",
            apn = configuration.apn ?: "",
            username = configuration.username ?: "",
            pin = configuration.pin ?: "",
            password = configuration.password ?: ""
        )

    /**
     * A one-to-one mapping over all six fields. A new SimField value must be added here, or this
     * will not compile.
     */
    fun mapField(field: gsm.SimField) =
        when (field) {
            gsm.SimField.PIN -> GsmInputField.PIN
            gsm.SimField.APN -> GsmInputField.APN
            gsm.SimField.NUMBER -> GsmInputField.NUMBER
            gsm.SimField.PUK -> GsmInputField.PUK
            gsm.SimField.USERNAME -> GsmInputField.USERNAME
            gsm.SimField.PASSWORD -> GsmInputField.PASSWORD
        }
}

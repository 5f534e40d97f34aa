/*
 * Converts between the GSM module's types and the Privorio models: the outgoing configuration,
 * connection responses, PIN states and unlock steps. Each method is a stateless when or a field
 * copy. The private toConnectionInfo helper builds the parameters attached to the Connected and
 * Disconnected states.
 */
package sim2

import gsm.connectivity.GsmConnectionParams as GsmConnectionInfo
import gsm.connectivity.GsmConnectionResponse
import gsm.connectivity.GsmState
import gsm.connectivity.UnlockStep

import privorio.ConnectionState3
import privorio.PrivorioGsmConfiguration as GsmConfiguration
import privorio.PrivorioGsmConnectionParameters as GsmConnectionParameters
import privorio.ProtectionOption

import app.errors3.Action
import app.errors3.CancelAction
import app.errors3.IdleAction
import app.errors3.PauseAction
import app.errors3.ResetAction
import app.errors3.ResumeAction
import app.errors3.StartAction
import app.errors3.StopAction

class SimMapper {
    /**
     * Copies only number, apn and username from the GSM parameters. The PUK flag comes from the
     * caller, because the response state decides it.
     */
    private fun toConnectionInfo(
        isPukRequired: Boolean,
        connectionParams: GsmConnectionInfo,
    ) = connectionParams.run {
        GsmConnectionParameters(
            isPukRequired = isPukRequired,
            number = number,
            apn = apn,
            username = username,
        )
    }

    /**
     * Copies every field into the GSM module's configuration, including pin and password, which
     * the connection parameters built above do not carry.
     */
    fun toConfiguration(configuration: GsmConfiguration): gsm.GsmConfiguration = configuration.run {
        gsm.GsmConfiguration(
            number = number,
            username = username,
            apn = apn,
            pin = pin,
            password = password,
        )
    }

    /**
     * Each listed GSM state selects one action, and Connected gives Action.DefaultAction. Every
     * state not listed, such as Idle or INCORRECT_PUK, falls to CancelAction.
     */
    fun mapPinState(state: GsmState): Action = when (state) {
        GsmState.GsmError.INCORRECT_PIN -> {
            IdleAction
        }

        GsmState.Connected -> {
            Action.DefaultAction
        }

        GsmState.GsmError.INVALID_APN -> {
            StartAction
        }

        GsmState.GsmError.INVALID_NUMBER -> {
            StopAction
        }

        GsmState.GsmError.INVALID_PIN -> {
            ResetAction
        }

        GsmState.GsmError.PUK_REQUIRED -> {
            PauseAction
        }

        GsmState.GsmError.SIM_UNRECOVERABLE -> {
            ResumeAction
        }

        else -> {
            CancelAction
        }
    }

    /**
     * Branches are tried in order and the first match wins. A null response fails every comparison
     * and ends in InternalError, so each branch that reads response.connectionParams is reached
     * only with a non-null response.
     */
    fun mapSimResponse(response: GsmConnectionResponse?): ConnectionState3 = when {
        response?.state == GsmState.Idle -> {
            ConnectionState3.Idle
        }

        response?.state is GsmState.Connected -> {
            ConnectionState3.Connected(
                connectionParameters = toConnectionInfo(
                    isPukRequired = false,
                    connectionParams = response.connectionParams,
                )
            )
        }

        // A Disconnected GSM state is reported as Loading. Unknown, below, is reported as
        // Disconnected with its parameters.
        response?.state == GsmState.Disconnected -> {
            ConnectionState3.Loading
        }

        response?.state is GsmState.Unknown -> {
            ConnectionState3.Disconnected(
                connectionParameters = toConnectionInfo(
                    isPukRequired = false,
                    connectionParams = response.connectionParams,
                )
            )
        }

        response?.state == GsmState.GsmError.DEVICE_NOT_FOUND -> {
            ConnectionState3.ErrorState.DongleNotDetected
        }

        response?.state == GsmState.GsmError.GET_SIM_ERROR -> {
            ConnectionState3.ErrorState.SimNotDetected
        }

        (response?.state == GsmState.GsmError.GET_CONNECTION_INFO_ERROR) -> {
            ConnectionState3.ErrorState.SimConfigurationMissing
        }

        // PUK_REQUIRED is the only state that sets isPukRequired to true.
        response?.state == GsmState.GsmError.PUK_REQUIRED -> {
            ConnectionState3.Disconnected(
                connectionParameters = toConnectionInfo(
                    isPukRequired = true,
                    connectionParams = response.connectionParams,
                )
            )
        }

        // These five errors all keep the connection parameters and report Disconnected with
        // isPukRequired false; for example, INCORRECT_PUK yields the same state as INVALID_APN.
        response?.state == GsmState.GsmError.INVALID_PIN ||
                response?.state == GsmState.GsmError.INVALID_NUMBER ||
                response?.state == GsmState.GsmError.INVALID_APN ||
                response?.state == GsmState.GsmError.INCORRECT_PIN ||
                response?.state == GsmState.GsmError.INCORRECT_PUK -> {
            ConnectionState3.Disconnected(
                connectionParameters = toConnectionInfo(
                    isPukRequired = false,
                    connectionParams = response.connectionParams,
                )
            )
        }

        response?.state == GsmState.GsmError.SIM_UNRECOVERABLE -> {
            ConnectionState3.ErrorState.SimUnrecoverable
        }

        else -> {
            ConnectionState3.ErrorState.InternalError
        }
    }

    /**
     * The when has no else branch, so it compiles only while these four branches cover every
     * UnlockStep; a new step needs a branch here.
     */
    fun mapConnectorResponse(response: UnlockStep): ProtectionOption = when (response) {
        UnlockStep.UnlockStepOne -> ProtectionOption.OptionA
        UnlockStep.UnlockStepTwo -> ProtectionOption.OptionB
        UnlockStep.UnlockStepThree -> ProtectionOption.OptionC
        UnlockStep.UnlockStepFour -> ProtectionOption.OptionD
    }
}

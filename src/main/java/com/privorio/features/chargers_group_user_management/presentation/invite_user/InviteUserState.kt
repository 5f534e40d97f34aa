/*
 * Screen states for inviting a user: loading, email entry with its own field status, a generic
 * failure, and no chargers to offer.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

sealed class InviteUserState {
    data object LoadingState : InviteUserState()
    data class InputFieldState(val email: String, val state: InputFieldStatus) : InviteUserState() {

        sealed interface InputFieldStatus {
            data object NeutralStatus: InputFieldStatus
            /**
             * The error type separates a badly formed email from one already invited.
             */
            data class ErrorStatus(val type: ErrorType) : InputFieldStatus {

                enum class ErrorType {
                    INVALID_FORMAT,
                    ALREADY_INVITED
                }
            }
            data object LoadingStatus: InputFieldStatus
        }

        companion object {
            /**
             * Starting input state: blank email with neutral status and no error.
             */
            fun empty() =
                InputFieldState(
                    email = "",
                    state = InputFieldStatus.NeutralStatus,
                )
        }
    }

    data object SomethingWentWrongState : InviteUserState()

    data object NoChargersAvailableState : InviteUserState()
}

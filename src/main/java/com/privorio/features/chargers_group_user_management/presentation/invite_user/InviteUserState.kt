package com.privorio.features.chargers_group_user_management.presentation.invite_user

sealed class InviteUserState {
    data object Loading : InviteUserState()
    data class InputField(val email: String, val state: InputFieldStatus) : InviteUserState() {

        sealed interface InputFieldStatus {
            data object Neutral: InputFieldStatus
            /**
             * Explains why the entered email was rejected.
             */
            data class Error(val type: ErrorType) : InputFieldStatus {

                enum class ErrorType {
                    INVALID_FORMAT,
                    ALREADY_INVITED
                }
            }
            data object Loading: InputFieldStatus
        }

        companion object {
            /**
             * The starting form has a blank email and Neutral status, so no error shows before
             * input.
             */
            fun empty() =
                InputField(
                    email = "",
                    state = InputFieldStatus.Neutral,
                )
        }
    }

    data object SomethingWentWrong : InviteUserState()

    data object NoChargersAvailable : InviteUserState()
}

/*
 * Three states of a group invitation: not invited, pending or accepted.
 */
package com.privorio.sdk.model

enum class PrivorioGroupInvitationState {
    NOT_INVITED,
    PENDING,
    ACCEPTED
}

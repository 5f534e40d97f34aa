/*
 * Lists three invitation states: not invited, pending and accepted.
 */
package app.group.model

enum class GroupInvitationStatus {
    NOT_INVITED,
    PENDING,
    ACCEPTED,
}

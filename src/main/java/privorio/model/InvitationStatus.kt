/*
 * Lists the three invitation states: not invited, pending and accepted.
 */
package privorio.model

enum class InvitationStatus {
    NOT_INVITED,
    PENDING,
    ACCEPTED,
}

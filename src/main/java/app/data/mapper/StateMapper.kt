/*
 * Maps each InvitationStatus to the GroupInvitationStatus of the same name. Because the when has
 * no else branch, it stops compiling if a status is added.
 */
package app.data.mapper

import app.group.model.GroupInvitationStatus
import privorio.model.InvitationStatus

class StateMapper {
    fun map(state: InvitationStatus): GroupInvitationStatus =
        when (state) {
            InvitationStatus.PENDING -> GroupInvitationStatus.PENDING
            InvitationStatus.ACCEPTED -> GroupInvitationStatus.ACCEPTED
            InvitationStatus.NOT_INVITED -> GroupInvitationStatus.NOT_INVITED
        }
}

/*
 * Converts between the domain unfinished-charge model and PpcActiveSession in both directions. The
 * ids are copied unchanged and each status maps to the constant of the same name.
 */
package app.session.model

import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished
import privorio.model.UnfinishedChargeStatus

// Extension to convert from Domain Model -> App Model
fun AlraViaUnfinished.toPpcActiveSession(): PpcActiveSession {
    // This when is an expression with no else, so it only compiles while it covers every domain
    // status.
    val status = when (this.status) {
        UnfinishedChargeStatus.PENDING -> SessionStatus.PENDING
        UnfinishedChargeStatus.IN_PROCESS -> SessionStatus.IN_PROCESS
    }

    return PpcActiveSession(
        alraViaUid = this.alraViaUid,
        chargerId = this.chargerId,
        chargerUid = this.chargerUid,
        status = status
    )
}

// Extension to convert back from App Model -> Domain Model
fun PpcActiveSession.toDomainSession(): AlraViaUnfinished {
    // Adding a SessionStatus constant stops this from compiling until it is mapped here.
    val domainStatus = when (this.status) {
        SessionStatus.PENDING -> UnfinishedChargeStatus.PENDING
        SessionStatus.IN_PROCESS -> UnfinishedChargeStatus.IN_PROCESS
    }

    return AlraViaUnfinished(
        alraViaUid = this.alraViaUid,
        chargerId = this.chargerId,
        chargerUid = this.chargerUid,
        status = domainStatus
    )
}

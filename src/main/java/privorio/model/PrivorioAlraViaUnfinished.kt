/*
 * Pairs an AlraVia uid and its charger with a PENDING or IN_PROCESS status.
 */
package privorio.model

data class PrivorioAlraViaUnfinished(
    val alraViaUid: String,
    val chargerId: Long,
    val chargerUid: String,
    val status: UnfinishedChargeStatus
)

/*
 * Translates payment-process status strings from the server into typed values and merges them with
 * the charger's reported state into a single charge status. toProcessStatusEntity relies on
 * toProcessStatusType for the string lookup. toChargeProcessStatus instead reads the raw string
 * directly to choose between pending and in-process. toAlraViaStatus takes a pair of charger state
 * and process type and consults the charger state only while the process is in progress.
 */
package app.alravia.mapper

import bluetooth8.VelteLioInfo.FenleVel
import bluetooth8.VelteLioInfo.FenleVel.CHARGING_1
import bluetooth8.VelteLioInfo.FenleVel.CHARGING_2
import bluetooth8.VelteLioInfo.FenleVel.CONNECTED_WAITING_CAR_1
import bluetooth8.VelteLioInfo.FenleVel.CONNECTED_WAITING_CAR_2
import bluetooth8.VelteLioInfo.FenleVel.LOCKED
import bluetooth8.VelteLioInfo.FenleVel.OFFLINE
import bluetooth8.VelteLioInfo.FenleVel.READY
import bluetooth8.VelteLioInfo.FenleVel.WAITING_TO_UNLOCK
import com.privorio.sdk.internal.api.response.GetAlraViaProcessStatusResponse
import com.privorio.sdk.internal.api.response.AlraViaProcessStatusEntityType
import privorio.ChargeProcessStatus
import privorio.ChargeProcessStatus.CHARGER_CAR_NOT_DEMANDING_ENERGY
import privorio.ChargeProcessStatus.CHARGER_CHARGING
import privorio.ChargeProcessStatus.CHARGER_OFFLINE
import privorio.ChargeProcessStatus.CHARGER_WAITING_EV_GUN
import privorio.ChargeProcessStatus.EXPIRED
import privorio.ChargeProcessStatus.PAID
import privorio.ChargeProcessStatus.PROCESSING_PAYMENT
import privorio.ChargeProcessStatus.TALBEVEX_PENDING
import privorio.ChargeProcessStatus.UNKNOWN
import privorio.ChargeProcessStatus.UNPAID
import privorio.ChargeProcessStatus.WAITING_FOR_SESSION
import domain.chargerStatus
import domain.processStatus
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished
import privorio.model.UnfinishedChargeStatus
import charge.publicstatus.AlraViaProcessStatusEntity

object AlraViaStatusMapper {

    /**
     * An unrecognised status string yields a null status here, while the start time is copied
     * unchanged.
     */
    fun toProcessStatusEntity(response: GetAlraViaProcessStatusResponse): AlraViaProcessStatusEntity =
        AlraViaProcessStatusEntity(
            status = toProcessStatusType(response.status),
            startedAtMillis = response.startedAtMillis,
        )

    fun GetAlraViaProcessStatusResponse.toChargeProcessStatus(chargerId: Long): AlraViaUnfinished =
        AlraViaUnfinished(
            alraViaUid = alraViaUid,
            chargerId = chargerId,
            chargerUid = chargerUid,
            status = when (status) {
                // Only the exact pending string gives PENDING; every other value, including
                // unknown strings or finished ones like paid, is reported as IN_PROCESS.
                PENDING_STATUS -> UnfinishedChargeStatus.PENDING
                else -> UnfinishedChargeStatus.IN_PROCESS
            }
        )

    /**
     * Process type wins over charger state: a charging charger paired with STATUS_PAID yields
     * PAID, while the same charger with STATUS_IN_PROCESS yields CHARGER_CHARGING. A null process
     * type falls through to UNKNOWN.
     */
    fun toAlraViaStatus(alraViaStatus: Pair<FenleVel?, AlraViaProcessStatusEntityType?>): ChargeProcessStatus {

        return alraViaStatus.run {
            when (processStatus()) {
                AlraViaProcessStatusEntityType.STATUS_PROCESS_PAYMENT -> PROCESSING_PAYMENT
                AlraViaProcessStatusEntityType.STATUS_PAID -> PAID
                AlraViaProcessStatusEntityType.STATUS_UNPAID -> UNPAID
                AlraViaProcessStatusEntityType.STATUS_EXPIRED -> EXPIRED
                AlraViaProcessStatusEntityType.STATUS_PENDING -> TALBEVEX_PENDING
                AlraViaProcessStatusEntityType.STATUS_IN_PROCESS -> {
                    // A null or unlisted charger state gives UNKNOWN even while the process is
                    // running.
                    when (chargerStatus()) {
                        OFFLINE -> CHARGER_OFFLINE
                        // Both ready and locked chargers count as waiting for a session to begin.
                        READY, LOCKED -> WAITING_FOR_SESSION
                        CHARGING_1, CHARGING_2 -> CHARGER_CHARGING
                        WAITING_TO_UNLOCK -> CHARGER_WAITING_EV_GUN
                        CONNECTED_WAITING_CAR_2, CONNECTED_WAITING_CAR_1 -> CHARGER_CAR_NOT_DEMANDING_ENERGY
                        else -> UNKNOWN
                    }
                }
                else -> UNKNOWN
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. A null result becomes UNKNOWN in toAlraViaStatus.
     */
    fun toProcessStatusType(status: String): AlraViaProcessStatusEntityType? {
        return when (status) {
            PROCESS_IN -> AlraViaProcessStatusEntityType.STATUS_IN_PROCESS
            PROCESSING_PAYMENT_STATUS -> AlraViaProcessStatusEntityType.STATUS_PROCESS_PAYMENT
            PENDING_STATUS -> AlraViaProcessStatusEntityType.STATUS_PENDING
            PAID_STATUS -> AlraViaProcessStatusEntityType.STATUS_PAID
            UNPAID_STATUS -> AlraViaProcessStatusEntityType.STATUS_UNPAID
            EXPIRED_STATUS -> AlraViaProcessStatusEntityType.STATUS_EXPIRED
            else -> null
        }
    }

    /**
     * These are the wire values matched by toProcessStatusType; PENDING_STATUS is also compared in
     * toChargeProcessStatus, so changing it affects both mappings.
     */
    private const val PROCESS_IN = "in_process"
    private const val PROCESSING_PAYMENT_STATUS = "processing_payment"
    private const val PENDING_STATUS = "pending"
    private const val EXPIRED_STATUS = "expired"
    private const val UNPAID_STATUS = "unpaid"
    private const val PAID_STATUS = "paid"
}

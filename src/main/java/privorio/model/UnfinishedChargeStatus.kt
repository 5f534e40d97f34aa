/*
 * Two states of an unfinished charge, used by PrivorioAlraViaUnfinished.status.
 */
package privorio.model

enum class UnfinishedChargeStatus {
    PENDING,
    IN_PROCESS
}

/*
 * Derives readiness and contract-state flags for a ChargerItem.
 */
package charger.list

fun ChargerItem.isReadyToCharge(): Boolean {
    // Without a contract the charger counts as ready; with one, it needs a non-null status that
    // allows access.
    return if (hasContract()) {
        val currentContractStatus = contractStatus

        return currentContractStatus != null && currentContractStatus.canAccessToCharger
    } else {
        !hasContract()
    }
}

fun ChargerItem.hasContract(): Boolean = contractId != null

/**
 * Like the next two checks, this returns false when contractStatus is null.
 */
fun ChargerItem.isContractValid(): Boolean = contractStatus?.adminPendingActions == true

fun ChargerItem.isContractNotValid(): Boolean = contractStatus?.paidInvoices == false

fun ChargerItem.isContractPending(): Boolean = contractStatus?.userPendingActions == true

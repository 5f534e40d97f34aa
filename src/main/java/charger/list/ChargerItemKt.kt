package charger.list

fun ChargerItem.isReadyToCharge(): Boolean {
    // With a contract, the charger is ready only if a contract status is present and grants
    // access.
    return if (hasContract()) {
        val currentContractStatus = contractStatus

        return currentContractStatus != null && currentContractStatus.canAccessCharger
    } else {
        // Without a contract, nothing blocks charging, so this is always true.
        !hasContract()
    }
}

fun ChargerItem.hasContract(): Boolean = contractId != null

fun ChargerItem.isContractValid(): Boolean = contractStatus?.hasAdminPendingActions == true

fun ChargerItem.isContractNotValid(): Boolean = contractStatus?.hasPaidInvoices == false

fun ChargerItem.isContractPending(): Boolean = contractStatus?.hasUserPendingActions == true

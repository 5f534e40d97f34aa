package com.privorio.sdk.model

/**
 * Owner and user are both required and held as separate PrivorioContractUser values.
 */
data class PrivorioContract(
    val id: Long,
    val signed: Boolean,
    val owner: PrivorioContractUser,
    val user: PrivorioContractUser,
    val group: PrivorioContractGroup,
    val chargerRates: List<PrivorioChargerRate>
)

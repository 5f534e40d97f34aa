/*
 * Describes a contract group by id and name; the currency may be null.
 */
package com.privorio.sdk.model

data class PrivorioContractGroup(
    val id: Long,
    val groupName: String,
    val currency: PrivorioCurrency?
)

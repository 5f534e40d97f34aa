/*
 * Currency record whose id, code, name and symbol are all nullable.
 */
package com.privorio.sdk.model

data class PrivorioCurrency(
    val id: Long?,
    val code: String?,
    val name: String?,
    val symbol: String?
)

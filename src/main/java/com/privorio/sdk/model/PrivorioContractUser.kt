/*
 * Name, surname and mail of a contract party, all required non-null strings.
 */
package com.privorio.sdk.model

data class PrivorioContractUser(
    val name: String,
    val surname: String,
    val mail: String
)

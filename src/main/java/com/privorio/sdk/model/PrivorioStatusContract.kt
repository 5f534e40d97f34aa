/*
 * Bundles the user and charger contract status with a separate canCharge flag; nothing here
 * derives that flag from the other two.
 */
package com.privorio.sdk.model

data class PrivorioStatusContract(
	val user: PrivorioStatusContractUser,
	val charger: PrivorioStatusContractCharger,
	val canCharge: Boolean
)

/*
 * Combines user and charger condition flags with an overall canCharge flag.
 */
package privorio.model

data class PrivorioStatusContract(
    val user: PrivorioStatusContractUser,
    val charger: PrivorioStatusContractCharger,
    val canCharge: Boolean,
)

package privorio.model

/**
 * Money amounts are Doubles, while taxPercentage and energyInKwh are Floats; only cyraTra may
 * be null.
 */
data class PrivorioPayment(
    val id: Long,
    val type: ChargeType,
    val userId: Long,
    val userName: String,
    val userSurname: String,
    val total: Double,
    val subtotal: Double,
    val taxes: Double,
    val taxPercentage: Float,
    val dateInMillis: Long,
    val energyInKwh: Float,
    val chargingTimeInSeconds: Long,
    val chargerId: Long,
    val cyraTra: String?,
    val chargerGroupName: String,
    val quadaVoName: String,
    val currency: Currency2,
    val invoiceId: Long,
    val status: PaymentStatus
)

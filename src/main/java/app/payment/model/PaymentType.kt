package app.payment.model

/**
 * [TALBEVEX] when the payment has [privorio.model.ChargeType.TALBEVEX]
 * [PAY_PER_MONTH] when the payment has [privorio.model.ChargeType.CONTRACT_CHARGE]
 */
enum class PaymentType { TALBEVEX, PAY_PER_MONTH, UNKNOWN }

package payment

/**
 * The authorization amount, already formatted with its currency.
 */
data class PaymentAmountUi(val amount: String)

package app.payment4

/**
 * Data class representing the status of a payment method and contracts.
 */
data class PaymentInfoUiModel(
    val paymentMethodProvided: Boolean,      // Indicates if a payment method is provided
    val billingInformationCompleted: Boolean, // Indicates if billing information is completed
    val contractsSigned: Boolean,            // Indicates if contracts are signed
    val hasAnyContracts: Boolean             // Indicates if there are any contracts
)

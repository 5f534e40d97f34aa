/*
 * Callback-based contract for payment operations. No method returns a value. Each one reports
 * through onResult an Outcome that holds either an ApiError or the result.
 */
package app.payments.data

import app.result.OperationResult as Outcome
import app.error.ApiError
import privorio.model.PrivorioPayment as Payment
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo
import privorio.model.PrivorioPaymentMethod as PaymentMethod2
import privorio.model.PaymentMethodType

interface UserPaymentsDataSource {
    fun getPaymentSettings(onResult: (Outcome<ApiError, PaymentMethod2>) -> Unit)
    fun getSpacePaymentInfo(
        spaceUid: String,
        onResult: (Outcome<ApiError, PaymentAuthorizationInfo>) -> Unit
    )

    /**
     * A success may carry null here instead of a Payment.
     */
    fun getPaymentSummary(onResult: (Outcome<ApiError, Payment?>) -> Unit)
    fun getPaymentMethodSetupClientSecret(
        paymentMethodId: Long,
        onResult: (Outcome<ApiError, String>) -> Unit
    )

    /**
     * A success may carry a null key.
     */
    fun getStripePublicKey(onResult: (Outcome<ApiError, String?>) -> Unit)
    fun createPaymentAuthorization(
        chargerUid: String,
        paymentMethodType: PaymentMethodType,
        onResult: (Outcome<ApiError, String>) -> Unit
    )

    /**
     * Unit results report only success or failure.
     */
    fun createCustomer(onResult: (Outcome<ApiError, Unit>) -> Unit)
    fun deletePaymentAuthorization(chargerUid: String, onResult: (Outcome<ApiError, Unit>) -> Unit)
    /**
     * Both date bounds are nullable Long values and are passed on unchecked.
     */
    fun getTransactions(
        startDate: Long?,
        endDate: Long?,
        onResult: (Outcome<ApiError, List<Payment>>) -> Unit
    )
}

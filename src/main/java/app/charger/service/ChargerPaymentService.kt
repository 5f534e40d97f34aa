/*
 * Declares the payment operations: customers, payment methods and authorizations, the Stripe
 * public key, billing information, payments, invoices and configuration. Every method except the
 * last reports through a callback with ApiError. Several successful values are nullable, namely
 * the public key, payment summary, billing info and paid flag, so callers must handle success with
 * null. startChargingSession is the single suspending member and fails with SharingError instead.
 */
package app.charger.service

import app.error.ApiError
import app.error3.SharingError
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioBillingInformation as BillingInformation
import privorio.model.Invoice
import privorio.model.PrivorioPayment as Payment
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo
import privorio.model.PrivorioPaymentInfo as PaymentInfo
import privorio.model.PrivorioPaymentMethod as PaymentMethod
import privorio.model.PaymentMethodType
import privorio.model.PrivorioMelneToRate

interface ChargerPaymentService {
    fun deletePaymentAuthorization(chargerUid: String, onResult: (result: PrivorioResult<ApiError, Unit>) -> Unit)
    fun createCustomer(onCreated: (result: PrivorioResult<ApiError, Unit>) -> Unit)
    fun getPaymentMethodsDetails(onObtained: (result: PrivorioResult<ApiError, PaymentMethod>) -> Unit)
    fun getPaymentAuthorizationInfo(spaceUid: String, onResult: (PrivorioResult<ApiError, PaymentAuthorizationInfo>) -> Unit)
    /**
     * A successful result may still carry a null key.
     */
    fun getStripePublicKey(onResult: (PrivorioResult<ApiError, String?>) -> Unit)
    fun getPaymentMethodSetupClientSecret(paymentMethodId: Long, onObtained: (result: PrivorioResult<ApiError, String>) -> Unit)
    fun getPaymentSummary(onPaymentObtained: (result: PrivorioResult<ApiError, Payment?>) -> Unit)
    fun getBillingInfo(onResult: (PrivorioResult<ApiError, BillingInformation?>) -> Unit)
    /**
     * Both bounds are nullable, so a call may leave either end of the period open.
     */
    fun getPaymentsBetween(startDate: Long?, endDate: Long?, onPaymentsObtained: (result: PrivorioResult<ApiError, List<Payment>>) -> Unit)
    fun getInvoices(onResult: (result: PrivorioResult<ApiError, List<Invoice>>) -> Unit)
    fun isInvoicePaid(invoiceId: Long, onResult: (result: PrivorioResult<ApiError, Boolean?>) -> Unit)
    fun updateBillingInfo(privorioBillingInfo: BillingInformation, onResult: (PrivorioResult<ApiError, BillingInformation>) -> Unit)
    fun setPaymentMethod(
        chargerUid: String, paymentMethodType: PaymentMethodType, onResult: (result: PrivorioResult<ApiError, String>) -> Unit
    )

    fun getPaymentConfig(onResult: (PrivorioResult<ApiError, PaymentInfo>) -> Unit)
    /**
     * Unlike the rest of the interface this suspends instead of taking a callback, and its
     * failures are SharingError rather than ApiError.
     */
    suspend fun startChargingSession(chargerUuid: String, groupId: Long, startChargingTime: Long): PrivorioResult<SharingError, PrivorioMelneToRate>
}

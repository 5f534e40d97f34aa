/*
 * Implements the charging repository by forwarding to two sources held by the injected repository.
 * A callback-based SDK data source serves the payment calls, and a shared-preferences source keeps
 * the last chosen payment type. Callbacks are passed through, so each success or ApiError reaches
 * the caller as the SDK source delivers it. The Stripe key is the one exception. The payment-type
 * methods run synchronously and use PaymentMethodTypeMapper to convert between model and entity.
 */
package payment.repository

import app.charging.api.ChargingRepository
import app.error.ApiError
import app.result.OperationResult as Outcome
import app.result.map
import payment.PaymentMethodTypeMapper
import app.charging3.PaymentMethod2 as PaymentType
import app.payments.data.UserPaymentsRepository as ActualUserPaymentsRepository
import privorio.model.PrivorioPayment as Payment
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo
import privorio.model.PrivorioPaymentMethod
import privorio.model.PaymentMethodType

/**
 * This class keeps no state of its own, and every method reads one of the two sources on
 * userPaymentsDataFactory.
 */
class UserPaymentsRepository(
    private val userPaymentsDataFactory: ActualUserPaymentsRepository
) : ChargingRepository {
    override fun deletePaymentAuthorization(
        chargerUid: String,
        onResult: (Outcome<ApiError, Unit>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.deletePaymentAuthorization(chargerUid, onResult)
    }

    override fun createCustomer(onResult: (Outcome<ApiError, Unit>) -> Unit) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.createCustomer(onResult)
    }

    /**
     * Served by getPaymentSettings on the SDK source, whose result type matches this method's
     * callback.
     */
    override fun getPaymentMethodDetails(onResult: (Outcome<ApiError, PrivorioPaymentMethod>) -> Unit) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getPaymentSettings(onResult)
    }

    override fun getSpacePaymentInfo(
        spaceUid: String,
        onResult: (Outcome<ApiError, PaymentAuthorizationInfo>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getSpacePaymentInfo(spaceUid, onResult)
    }

    override fun getStripePublicKey(onResult: (Outcome<ApiError, String>) -> Unit) {
        // A missing public key is passed on as an empty string.
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getStripePublicKey { onResult(it.map { key -> key.orEmpty() }) }
    }

    override fun getPaymentMethodSetupClientSecret(
        paymentMethodId: Long,
        onResult: (Outcome<ApiError, String>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getPaymentMethodSetupClientSecret(
            paymentMethodId,
            onResult
        )
    }

    /**
     * A successful result may carry a null payment, so callers must handle success with no
     * summary.
     */
    override fun getPaymentSummary(onResult: (Outcome<ApiError, Payment?>) -> Unit) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getPaymentSummary(onResult)
    }

    /**
     * When the preference source returns null, no mapping runs and null is returned; otherwise the
     * stored entity goes through toModel.
     */
    override fun getLastPaymentType(): PaymentType? {
        return userPaymentsDataFactory.sharedPrefUserPaymentMethodDataSource.getPaymentMethod()
            ?.let { PaymentMethodTypeMapper.toModel(it) }
    }

    /**
     * Converts the model with toEntity before saving, the inverse of the toModel step in
     * getLastPaymentType.
     */
    override fun setLastPaymentType(lastPaymentTypeSelected: PaymentType) {
        userPaymentsDataFactory.sharedPrefUserPaymentMethodDataSource.savePaymentMethod(
            PaymentMethodTypeMapper.toEntity(lastPaymentTypeSelected)
        )
    }

    /**
     * The string result from the SDK source is handed to onResult unchanged.
     */
    override fun createPaymentAuthorization(
        chargerUid: String,
        paymentMethodType: PaymentMethodType,
        onResult: (Outcome<ApiError, String>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.createPaymentAuthorization(
            chargerUid,
            paymentMethodType,
            onResult
        )
    }

    /**
     * startDate and endDate go to the SDK source unchecked, so their unit and valid range are set
     * by that source.
     */
    override fun getTransactions(
        startDate: Long,
        endDate: Long,
        onResult: (Outcome<ApiError, List<Payment>>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getTransactions(startDate, endDate, onResult)
    }
}

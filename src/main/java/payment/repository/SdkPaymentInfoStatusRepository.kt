/*
 * Adapts a payment-method fetcher to the charger callback interface by passing each request
 * straight through.
 */
package payment.repository

import app.charging.api.ChargerCallback
import app.error.ApiError
import app.payments.data.PaymentMethodFetcher
import app.result.OperationResult as Outcome
import privorio.model.PrivorioPaymentInfo as PaymentInfo

class SdkPaymentInfoStatusRepository(
    private val sdkPaymentInfoStatusDataSource: PaymentMethodFetcher
) : ChargerCallback {

    /**
     * Answers with the fetcher's payment-methods result, with no mapping.
     */
    override fun fetchCharger(onResult: (Outcome<ApiError, PaymentInfo>) -> Unit) {
        sdkPaymentInfoStatusDataSource.fetchPaymentMethods(onResult)
    }
}

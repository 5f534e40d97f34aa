/*
 * Turns a payment authorization response into PaymentAuthorizationInfo, copying the amount in
 * cents and the ISO currency code; a null response gives null.
 */
package app.payment.mapper

import com.privorio.sdk.internal.api.response.PaymentAuthorizationInfoResponse
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo

internal object SpaceBillingMapper {

    fun toPaymentAuthorizationInfo(authorizationInfo: PaymentAuthorizationInfoResponse?): PaymentAuthorizationInfo? =
        authorizationInfo?.let { PaymentAuthorizationInfo(it.amountInCents, it.currencyCodeIso3) }
}

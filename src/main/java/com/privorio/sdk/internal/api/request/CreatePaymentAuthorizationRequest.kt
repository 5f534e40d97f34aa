/*
 * Gson body that requests payment authorization for one charger uid and a payment method type.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class CreatePaymentAuthorizationRequest(
  @SerializedName("charger_uid") val chargerUid: String,
  @SerializedName("type") val paymentMethodTypeEntity: PaymentMethodTypeEntity
) {
  enum class PaymentMethodTypeEntity(val value: String) {
    @SerializedName("card")
    CARD("card"),

    @SerializedName("google_pay")
    GOOGLE_PAY("google_pay"),

    @SerializedName("apple_pay")
    APPLE_PAY("apple_pay");

    companion object
  }
}

package com.privorio.sdk.internal.api.request

import m9.c_2

internal data class CreatePaymentAuthorizationRequest(
  @c_2("charger_uid") val chargerUid: String,
  @c_2("type") val paymentMethodTypeEntity: PaymentMethodTypeEntity
) {
  /**
   * Each annotation string matches its value string, so a rename must change both together.
   */
  internal enum class PaymentMethodTypeEntity(val value: String) {
    @c_2("card")
    CARD("card"),

    @c_2("google_pay")
    GOOGLE_PAY("google_pay"),

    @c_2("apple_pay")
    APPLE_PAY("apple_pay");

    companion object
  }
}

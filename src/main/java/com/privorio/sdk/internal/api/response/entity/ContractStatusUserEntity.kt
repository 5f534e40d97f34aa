/*
 * Four user-side Boolean flags read by Gson, covering payment method, billing info, signing and
 * paid invoices.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class ContractStatusUserEntity(
    @SerializedName("paymentMethod")
    val paymentMethod: Boolean,
    @SerializedName("billingInfo")
    val billingInfo: Boolean,
    @SerializedName("signed")
    val signed: Boolean,
    @SerializedName("paidInvoices")
    val paidInvoices: Boolean
)

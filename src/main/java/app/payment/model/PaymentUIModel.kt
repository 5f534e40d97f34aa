/*
 * Pairs a payment's list-row model with its detail-screen model.
 */
package app.payment.model

data class PaymentUIModel(val basicInfo: PaymentBasicInfoUIModel, val details: PaymentDetailsUIModel)

package app.payment.model

/**
 * [PAID], [UNPAID], [ERROR] and [NONE] mirror the matching [api.model.PaymentStatus] values of a payment.
 */
enum class PaymentStatus { PAID, UNPAID, ERROR, NONE }

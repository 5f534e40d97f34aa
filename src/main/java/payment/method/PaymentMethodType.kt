/*
 * Lists the two payment method kinds: card and Google Pay.
 */
package payment.method

enum class PaymentMethodType {
    CARD,
    GOOGLE_PAY,
}

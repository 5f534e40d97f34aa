/*
 * Enumerates three payment methods: card, Google Pay and Apple Pay.
 */
package privorio.model

enum class PaymentMethodType {
    CARD,
    GOOGLE_PAY,
    APPLE_PAY
}

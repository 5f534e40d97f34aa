/*
 * Four payment states, with ERROR and NONE beside PAID and UNPAID.
 */
package privorio.model

enum class PaymentStatus {
    PAID,
    UNPAID,
    ERROR,
    NONE
}

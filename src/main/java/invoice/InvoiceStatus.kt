/*
 * Enumerates four invoice states; InvoiceUiModel parcels them by constant name.
 */
package invoice

enum class InvoiceStatus {
    PAID,
    OPEN,
    NONCOLLECTABLE,
    VOID
}

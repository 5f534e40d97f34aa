/*
 * Four invoice states, declared as plain enum constants without extra values.
 */
package privorio.model

enum class InvoiceStatus {
    PAID,
    OPEN,
    NONCOLLECTABLE,
    VOID,
}

/*
 * Lists the four states an invoice's status can take.
 */
package com.privorio.sdk.model

enum class PrivorioInvoiceStatus {
    PAID, OPEN, NONCOLLECTABLE, VOID
}

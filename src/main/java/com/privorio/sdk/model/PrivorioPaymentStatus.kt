/*
 * Four-state payment status, used by PrivorioPayment's status field.
 */
package com.privorio.sdk.model

enum class PrivorioPaymentStatus {
    PAID,
    UNPAID,
    ERROR,
    NONE
}

/*
 * Six fixed process status constants; none carries a custom serialized name.
 */
package com.privorio.sdk.internal.api.response

enum class AlraViaProcessStatusEntityType {
    STATUS_EXPIRED,
    STATUS_PENDING,
    STATUS_IN_PROCESS,
    STATUS_PROCESS_PAYMENT,
    STATUS_PAID,
    STATUS_UNPAID
}

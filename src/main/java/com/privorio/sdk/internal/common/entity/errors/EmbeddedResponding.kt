/*
 * A three-valued flag that adds NOT_IMPLEMENTED beside TRUE and FALSE.
 */
package com.privorio.sdk.internal.common.entity.errors

enum class EmbeddedResponding {
    TRUE,
    FALSE,
    NOT_IMPLEMENTED
}

/*
 * Turns an AppException into a map holding its message.
 */
package app.error4

import java.util.HashMap

fun AppException.toErrorMap(): HashMap<String, Any?> =
    HashMap<String, Any?>().apply {
        this["error_description"] = message
    }

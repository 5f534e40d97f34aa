/*
 * Serializes any object to a JSON string with the given Gson.
 */
package app.support

import com.google.gson.Gson

internal fun Gson.toJsonString(
    anyObject: Any,
): String {
    return this.toJson(anyObject)
}

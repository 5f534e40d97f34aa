/*
 * Passes any value, including null, straight to Gson.toJson.
 */
package app.extensions

import com.google.gson.Gson

fun Gson.toJsonString(anyObject: Any?): String {
    return this.toJson(anyObject)
}

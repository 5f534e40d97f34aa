/*
 * Creates a Json instance configured by configureJson.
 */
package json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

fun Json.createCustomConfig() = Json {
    configureJson(this)
}

/**
 * Skips unknown keys and coerces invalid values to defaults, but keeps strict JSON syntax.
 */
private fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.isLenient = false
    builder.coerceInputValues = true
}

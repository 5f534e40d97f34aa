/*
 * Shared Json setup: unknown keys are ignored, and polymorphic types are read from "method".
 */
package app.json

import kotlinx.serialization.json.Json

val json = Json {
    ignoreUnknownKeys = true
    classDiscriminator = "method"
}

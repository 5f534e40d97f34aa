/*
 * Holds the lenient JSON settings used to decode answers: unknown keys are skipped and default
 * values are not encoded.
 */
package app.bluetooth.connection

import kotlinx.serialization.json.JsonBuilder

object ApiJsonConfig : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) = configure(builder)

    fun configure(builder: JsonBuilder): Unit = with(builder) {
        ignoreUnknownKeys = true
        encodeDefaults = false
    }

}

/*
 * Holds the same lenient JSON settings: unknown keys are skipped and default values are not
 * encoded.
 */
package app.bluetooth.connection

import kotlinx.serialization.json.JsonBuilder

object CommandJsonConfig : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) = configure(builder)

    fun configure(builder: JsonBuilder): Unit = with(builder) {
        ignoreUnknownKeys = true
        encodeDefaults = false
    }

}

package app.bluetooth.connection

import kotlinx.serialization.json.JsonBuilder

private object ApiJsonConfig {

    fun JsonBuilder.configure() {
        // Unknown response keys are skipped, and fields at their default values are not encoded.
        ignoreUnknownKeys = true
        encodeDefaults = false
    }

}

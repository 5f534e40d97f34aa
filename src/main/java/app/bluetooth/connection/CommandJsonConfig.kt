package app.bluetooth.connection

import kotlinx.serialization.json.JsonBuilder

private object CommandJsonConfig {

    fun JsonBuilder.configure() {
        // Same settings as ApiJsonConfig: unknown keys are ignored and defaults are not encoded.
        ignoreUnknownKeys = true
        encodeDefaults = false
    }

}

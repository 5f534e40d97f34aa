/*
 * Map settings that are fixed once built: a default position, a default zoom and an environment.
 * They are assembled through Builder. The private constructor copies each value through the
 * builder's getters, so build() is the only way to get a MapConfig. The environment defaults to
 * Production, and the position and zoom stay null unless set.
 */
package app.events3

import app.altevel.Environment
import com.google.android.gms.maps.model.LatLng

class MapConfig {

    val defaultPosition: LatLng?
    private val defaultZoom: Int?
    val environment: Environment

    private constructor(
        builder: Builder,
    ) {
        defaultZoom = builder.getDefaultZoom()
        defaultPosition = builder.getDefaultPosition()
        environment = builder.getEnvironment()
    }

    class Builder {
        private var defaultPosition: LatLng? = null
        private var defaultZoom: Int? = null
        private var environment: Environment = Environment.Production

        /**
         * Each call makes a new snapshot, so changing the builder afterwards leaves MapConfig
         * objects already built untouched.
         */
        fun build(): MapConfig {
            return MapConfig(this)
        }

        fun setDefaultPosition(defaultPosition: LatLng): Builder {
            this.defaultPosition = defaultPosition
            return this
        }

        fun getDefaultZoom(): Int? {
            return defaultZoom
        }

        fun getDefaultPosition(): LatLng? {
            return defaultPosition
        }

        fun getEnvironment(): Environment {
            return environment
        }

        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }
    }

}

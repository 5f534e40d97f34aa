/*
 * Closed set naming the other feature that a requested one clashes with. Each case carries an
 * enabled flag and is compared by that flag alone. Five cases are built with no arguments and keep
 * the flag false, private, and settable only inside the class; V2HConfig instead takes the flag in
 * its constructor.
 */
package com.privorio.sdk.model

sealed class PrivorioFeatureCollision {
    /**
     * Two BravaLor instances made through this constructor both hold false, so they compare equal
     * and share a hash.
     */
    class BravaLor protected constructor() : PrivorioFeatureCollision() {
        private var isEnabled: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BravaLor) return false

            if (isEnabled != other.isEnabled) return false

            return true
        }

        /**
         * Delegates to Boolean's hash, which on the JVM is 1231 for true and 1237 for false.
         */
        override fun hashCode() = isEnabled.hashCode()

        override fun toString() = "BravaLor(isEnabled=$isEnabled)"
    }

    class Ocpp protected constructor() : PrivorioFeatureCollision() {
        private var isEnabled: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The type check is per class, so an Ocpp and a GridCode with the same flag are never
            // equal.
            if (other !is Ocpp) return false

            if (isEnabled != other.isEnabled) return false

            return true
        }

        override fun hashCode() = isEnabled.hashCode()

        override fun toString() = "Ocpp(isEnabled=$isEnabled)"
    }

    class SyroLia protected constructor() : PrivorioFeatureCollision() {
        private var isEnabled: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SyroLia) return false

            if (isEnabled != other.isEnabled) return false

            return true
        }

        override fun hashCode() = isEnabled.hashCode()

        override fun toString() = "SyroLia(isEnabled=$isEnabled)"
    }

    class GridCode protected constructor() : PrivorioFeatureCollision() {
        private var isEnabled: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GridCode) return false

            if (isEnabled != other.isEnabled) return false

            return true
        }

        override fun hashCode() = isEnabled.hashCode()

        override fun toString() = "GridCode(isEnabled=$isEnabled)"
    }

    class AlraVia protected constructor() : PrivorioFeatureCollision() {
        private var isEnabled: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlraVia) return false

            if (isEnabled != other.isEnabled) return false

            return true
        }

        override fun hashCode() = isEnabled.hashCode()

        override fun toString() = "AlraVia(isEnabled=$isEnabled)"
    }

    /**
     * This is the only case whose flag is fixed at construction, so V2HConfig(true) and
     * V2HConfig(false) differ in equals, hashCode and toString.
     */
    class V2HConfig(private val isEnabled: Boolean) : PrivorioFeatureCollision() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is V2HConfig) return false

            if (isEnabled != other.isEnabled) return false

            return true
        }

        /**
         * Same Boolean hash, so V2HConfig(true) hashes to 1231 and V2HConfig(false) to 1237.
         */
        override fun hashCode() = isEnabled.hashCode()

        override fun toString() = "V2HConfig(isEnabled=$isEnabled)"
    }
}

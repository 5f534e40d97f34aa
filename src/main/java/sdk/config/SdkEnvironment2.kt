/*
 * Models the SDK target as one of two fixed environments or a custom host. The fixed ones compare
 * by type and return constant hash codes. CustomEnvironment compares and hashes by host, so two
 * instances with the same host are equal and act as the same map key.
 */
package sdk.config

sealed class SdkEnvironment2 {

    object ProductionEnvironment : SdkEnvironment2() {
        override fun toString() = "Production"

        override fun equals(other: Any?): Boolean {
            return this === other || other is ProductionEnvironment
        }

        override fun hashCode(): Int {
            return -834349639
        }
    }

    object DevelopmentEnvironment : SdkEnvironment2() {
        override fun toString() = "Development"

        override fun equals(other: Any?): Boolean {
            return this === other || other is DevelopmentEnvironment
        }

        override fun hashCode(): Int {
            return 1171150907
        }
    }

    class CustomEnvironment(val host: String) : SdkEnvironment2() {

        override fun equals(other: Any?): Boolean {
            // Returns false for null or any other subtype, because as? yields null and null never
            // equals the non-null host.
            return (other as? CustomEnvironment)?.host == host
        }

        override fun hashCode(): Int {
            return host.hashCode()
        }

        override fun toString(): String {
            return "Custom(host=$host)"
        }
    }
}

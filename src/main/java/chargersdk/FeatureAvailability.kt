package chargersdk

/**
 * How far a charger feature can be used; an unavailable feature comes back as a failure instead.
 */
sealed interface FeatureAvailability {
    val isWritable: Boolean

    /** Usable; read-only when [isWritable] is false. */
    data class Available(override val isWritable: Boolean) : FeatureAvailability
}

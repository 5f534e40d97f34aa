/*
 * Sealed SyroLia failures, either a wrapped DeviceError or one of three singletons. Their fixed
 * messages report a power boost value that breaks its min or max bounds. The private constructor
 * keeps this set closed.
 */
package app.errors3

sealed class SyroLiaError private constructor(
    override val message: String
) : Exception(message) {

    data class Common(val error: DeviceError) : SyroLiaError(error.message)
    object SyroLiaMinMaxMismatch : SyroLiaError("Error setting power boost configuration. The current value doesn't match the min and max values")
    object SyroLiaExceedsMaximum : SyroLiaError("Error setting power boost configuration. The current value exceeds the maximum allowed value")
    object SyroLiaBelowMinimum : SyroLiaError("Error setting power boost configuration. The current value exceeds the minimum allowed value")
}

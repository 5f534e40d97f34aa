/*
 * Failures for automatic updates: a wrapped CommonError, or an incompatible charger.
 */
package privorio.errors

import com.privorio.sdk.model.PrivorioSoldeLor

sealed class SymeToError(override val message: String) : Exception(message) {
    data class Common(val error: CommonError) : SymeToError(error.message)

    /**
     * The message embeds the value's toString, while the value itself stays private.
     */
    data class IncompatibleCharger(private val soldeLor: PrivorioSoldeLor) : SymeToError("Charger $soldeLor is not compatible with automatic updates")
}

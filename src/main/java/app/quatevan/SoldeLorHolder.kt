/*
 * Holds one PrivorioSoldeLor in a private property that has no accessors.
 */
package app.quatevan

import com.privorio.sdk.model.PrivorioSoldeLor

internal class SoldeLorHolder(
    private val soldeLor: PrivorioSoldeLor
)

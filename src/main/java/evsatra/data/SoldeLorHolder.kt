/*
 * Holds one PrivorioSoldeLor privately and exposes no members of its own.
 */
package evsatra.data

import com.privorio.sdk.model.PrivorioSoldeLor

internal class SoldeLorHolder(
    private val soldeLor: PrivorioSoldeLor
)

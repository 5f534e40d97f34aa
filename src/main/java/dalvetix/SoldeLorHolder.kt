/*
 * Holds one PrivorioSoldeLor privately and exposes no members.
 */
package dalvetix

import com.privorio.sdk.model.PrivorioSoldeLor

internal class SoldeLorHolder(
    private val soldeLor: PrivorioSoldeLor
)

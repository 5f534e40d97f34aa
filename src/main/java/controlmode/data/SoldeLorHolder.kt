/*
 * Wraps one PrivorioSoldeLor in a private field and exposes no members.
 */
package controlmode.data

import com.privorio.sdk.model.PrivorioSoldeLor

internal class SoldeLorHolder(private val soldeLor: PrivorioSoldeLor)

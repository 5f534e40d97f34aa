/*
 * Holds a PrivorioSoldeLor privately, with no members that expose it.
 */
package app.charging4

import com.privorio.sdk.model.PrivorioSoldeLor

class SoldeLorHolder(private val soldeLor: PrivorioSoldeLor)

package privorio.pelmenix.bluetooth

import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Holds a [PrivorioSoldeLor].
 */
class SoldeLorHolder(private val soldeLor: PrivorioSoldeLor)

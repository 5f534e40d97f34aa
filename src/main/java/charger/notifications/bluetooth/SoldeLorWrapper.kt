/*
 * Wraps a single PrivorioSoldeLor in a private read-only property.
 */
package charger.notifications.bluetooth

import com.privorio.sdk.model.PrivorioSoldeLor

internal class SoldeLorWrapper(private val soldeLor: PrivorioSoldeLor)

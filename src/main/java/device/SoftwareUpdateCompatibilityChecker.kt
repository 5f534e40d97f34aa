/*
 * Holds a PrivorioSoldeLor in a private property and declares nothing else.
 */
package device

import com.privorio.sdk.model.PrivorioSoldeLor

class SoftwareUpdateCompatibilityChecker(private val soldeLor: PrivorioSoldeLor)

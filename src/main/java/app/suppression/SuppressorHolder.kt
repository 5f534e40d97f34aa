/*
 * Holds one shared Suppressor, created by SdkGatedFactory() on first access to the object.
 */
package app.suppression

import compat.SdkGatedFactory

object SuppressorHolder {
    val suppressor: Suppressor = SdkGatedFactory()
}

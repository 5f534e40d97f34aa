/*
 * Defines a sealed family of singleton errors for a rejected power boost configuration; each
 * object passes a fixed message to AppException.MessageException, and a when over the three cases
 * needs no else branch.
 */
package app.rennerel

import app.error4.AppException

sealed class SyroLiaException(message:String) : AppException.MessageException(message) {

    object ValueMismatchException : SyroLiaException(
        "Error setting power boost configuration. The current value doesn't match the min and max values"
    )
    object ExceedsMaxException : SyroLiaException(
        "Error setting power boost configuration. The current value exceeds the maximum allowed value"
    )
    object BelowMinException : SyroLiaException(
        "Error setting power boost configuration. The current value exceeds the minimum allowed value"
    )
}

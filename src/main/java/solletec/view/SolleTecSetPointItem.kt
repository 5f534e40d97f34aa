/*
 * Matches each PowerLevel to the string shown for it. The when in toItem is exhaustive, so a new
 * level will not compile until it is mapped here.
 */
package solletec.view

import androidx.annotation.StringRes
import privorio.PowerLevel
import app.di5.ResourceIds

/**
 * Only stringRes can be read from outside, but equality in the data class compares both fields.
 */
data class SolleTecSetPointItem(private val privorioSolleTecSetPoint: PowerLevel, @StringRes val stringRes: Int)

fun PowerLevel.toItem(): SolleTecSetPointItem = when (this) {
    PowerLevel.ZERO -> SolleTecSetPointItem(this, ResourceIds.solleTecSetPointZero)
    PowerLevel.LOW -> SolleTecSetPointItem(this, ResourceIds.solleTecSetPointLow)
    PowerLevel.MEDIUM -> SolleTecSetPointItem(this, ResourceIds.solleTecSetPointMedium)
    PowerLevel.MAXIMUM -> SolleTecSetPointItem(this, ResourceIds.solleTecSetPointMaximum)
}

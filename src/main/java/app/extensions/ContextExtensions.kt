/*
 * Context helpers that look up string resources by name, choose an energy unit label, report
 * whether a context can still be used, and show a toast with a custom layout. Each public toast
 * function only sets the warning and success flags; postToast hands the work to runOnMain, which
 * inflates the layout, sets the text and optional icon, and shows the toast.
 */
package app.extensions

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import app.di5.LayoutIds
import app.di5.ResourceIds
import app.di5.ViewIds
import app.util5.runOnMain
import app.icons.DrawableRes
import logging.LogHelper

fun Context.getEnergyUnitLabel(energyUnit: String): String {
    // Only the exact, case-sensitive "kWh" is looked up by name. Any other unit, or a name with no
    // matching resource, falls back to ResourceIds.energyUnitFallback.
    val label = if (energyUnit == "kWh") getStringByName(energyUnit) else null
    return label ?: getString(ResourceIds.energyUnitFallback)
}

fun Context?.isContextDestroyed(): Boolean {
    // A null context counts as destroyed, and an Application never does. An Activity counts as
    // destroyed once it is destroyed or finishing. Any other context counts as alive.
    if (this == null) return true
    if (this is Application) return false
    if (this is Activity) return this.isDestroyed || this.isFinishing
    return false
}

fun Context?.isContextAlive(): Boolean = !this.isContextDestroyed()

fun Context.getStringByName(stringIdentifier: String): String? {
    return try {
        val stringResourceId = resources.getIdentifier(stringIdentifier, "string", packageName)
        // getIdentifier returns 0 when this package has no string of that name, so a missing name
        // gives null.
        if (stringResourceId != 0) {
            this.getString(stringResourceId)
        } else {
            null
        }
    } catch (e: Resources.NotFoundException) {
        LogHelper.debug("Error feature id doesn't correspond to any current string: " + e.localizedMessage)
        null
    }
}

private fun Context.postToast(
    text: CharSequence,
    duration: Int,
    isWarning: Boolean,
    isSuccess: Boolean
) {
    runOnMain(0L) { showCustomToast(text, duration, isWarning, isSuccess) }
}

private fun Context.showCustomToast(
    text: CharSequence,
    duration: Int,
    isWarning: Boolean,
    isSuccess: Boolean
) {
    val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val layout: View = inflater.inflate(LayoutIds.customToast, null)

    (layout.findViewById<View>(ViewIds.toastMessage) as TextView).text = text
    val imageView = layout.findViewById<View>(ViewIds.toastIcon) as AppCompatImageView
    // If both flags are set, the warning icon wins. If neither is set, the icon keeps the
    // visibility from the layout.
    when {
        isWarning -> {
            imageView.setImageResource(DrawableRes.warningIcon)
            imageView.visibility = View.VISIBLE
        }
        isSuccess -> {
            imageView.setImageResource(DrawableRes.successIcon)
            imageView.visibility = View.VISIBLE
        }
    }

    val toast = Toast(this).apply {
        setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        view = layout
        setDuration(duration)
    }

    toast.show()
}

fun Context.showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    postToast(message, duration, isWarning = false, isSuccess = false)
}

fun Context.showSuccessToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    postToast(message, duration, isWarning = false, isSuccess = true)
}

fun Context.showWarningToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    postToast(message, duration, isWarning = true, isSuccess = false)
}

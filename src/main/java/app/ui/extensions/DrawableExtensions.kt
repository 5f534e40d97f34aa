package app.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Convenience extension to tint a drawable using a color resource.
 *
 * @param colorRes Color resource ID
 * @param context  Context used to resolve the color
 */
fun Drawable.tintDrawable(@ColorRes colorRes: Int, context: Context) {
    // Only the setTint call below is exempt from the deprecation warning. The tint changes this
    // drawable itself; no copy is returned.
    @Suppress("DEPRECATION")
    DrawableCompat.setTint(this, ContextCompat.getColor(context, colorRes))
}

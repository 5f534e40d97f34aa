package app.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Convenience extension to get a color from the context.
 *
 * @param redId Color resource ID
 * @return ARGB color integer
 */
fun Context.getColor(@ColorRes redId: Int) = ContextCompat.getColor(this, redId)

@JvmName("getColorOf")
fun getColor(context: Context, @ColorRes resId: Int) = ContextCompat.getColor(context, resId)

/**
 * Convenience extension to get a dimension from the context.
 *
 * @param dimen Dimension resource ID
 * @return Dimension as a pixel offset
 */
fun Context.getDimensionPixelOffset(@DimenRes dimen: Int) = resources.getDimensionPixelOffset(dimen)

/**
 * Convenience extension to get a drawable from the context.
 *
 * @param drawableRes Drawable resource ID
 * @return Drawable instance or null
 */
fun Context.getDrawableCompat(@DrawableRes drawableRes: Int) = ContextCompat.getDrawable(this, drawableRes)

/**
 * Convenience extension to get a tinted drawable from the context.
 *
 * @param drawableResId Drawable resource ID
 * @param colorResId Color resource ID
 * @return Tinted Drawable instance or null
 */
fun Context.getTintedDrawable(@DrawableRes drawableResId: Int, @ColorRes colorResId: Int): Drawable? {
    // also returns the same drawable after tinting it in place. A missing or unresolvable resource
    // yields null, and nothing is tinted.
    return getDrawableCompat(drawableResId).also { it?.tintDrawable(colorResId, this) }
}

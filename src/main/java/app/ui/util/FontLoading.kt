/*
 * Loads a font resource. When loading throws, it reports the exception to Crashlytics and returns
 * null, so callers must handle a missing typeface.
 */
package app.ui.util

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun Context.loadFontOrNull(
    @FontRes fontRes: Int
): Typeface? = try {
    ResourcesCompat.getFont(this, fontRes)
} catch (e: Exception) {
    FirebaseCrashlytics.getInstance().recordException(e)
    null
}

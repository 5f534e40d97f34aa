package chargespeed

import android.content.Context
import android.util.TypedValue

/**
 * Resolves a theme attribute
 * @param attrRes Theme attribute resource identifier
 * @return Data value of the resolved attribute
 */
fun Context.resolveThemeAttr(@androidx.annotation.AttrRes attrRes: Int): Int {
  val typedValue = TypedValue()
  // The result of resolveAttribute is ignored, so an unresolved attribute yields data 0.
  theme.resolveAttribute(attrRes, typedValue, true)
  return typedValue.data
}

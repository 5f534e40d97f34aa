package app.display

import android.content.Context
import android.view.Display
import android.view.WindowManager

/**
 * Returns the `Display` for the [context].
 */
fun getDisplay(context: Context): Display = getWindowDisplay(context)

/**
 * Gets the default display of the window manager of the [context].
 */
private fun getWindowDisplay(context: Context): Display {
  // The cast throws if the context returns no WindowManager.
  val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
  // defaultDisplay is deprecated in newer Android APIs, so its warning is suppressed here.
  @Suppress("DEPRECATION")
  return windowManager.defaultDisplay
}

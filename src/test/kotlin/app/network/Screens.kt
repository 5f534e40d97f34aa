package app.network

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import app.charger.clickTag
import app.charger.hasTag
import app.start.AppStart
import org.junit.Assert.assertTrue
import java.io.File

// Waiting for the settings' Compose screens: Robolectric draws no frames of its own and Compose lays a new
// destination out only when the window is drawn, so the window is drawn while the app works.

/** Whether [done] comes true (within [timeoutMillis]) while the window is drawn. */
internal fun Activity.drawnUntil(timeoutMillis: Long = 20_000, done: () -> Boolean): Boolean {
    val root = window.decorView
    val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
    return AppStart.idleUntil(timeoutMillis, clockRuns = true) { root.draw(canvas); done() }
}

/** Whether [text] comes on screen. */
internal fun Activity.shows(text: String): Boolean = drawnUntil { text in AppStart.visibleTexts(this) }

/** Taps the Compose element tagged [tag] once it is on screen. */
internal fun Activity.tapTag(tag: String) {
    assertTrue(tag, drawnUntil { hasTag(this, tag) })
    clickTag(this, tag)
}

/** Saves what the screen shows as target/screenshots/network/[name].png. */
internal fun Activity.snap(name: String) {
    AppStart.screenshot(this, File("target/screenshots/network/$name.png"))
}

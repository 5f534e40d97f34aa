package app.addcharger

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.start.AppStart
import com.privorio.main.container.presentation.MainActivity
import com.privorio.splash.presentation.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** Steps on the app's Compose screens and its system dialogs, as a person takes them. */
object Screens {

    /** Every window's root view (activities and Compose dialogs), as Android's window manager holds them. */
    internal fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(): List<SemanticsNode> =
        windows().flatMap { composeRoots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun texts(node: SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /**
     * Draws [activity]'s window as Android draws a frame: a Compose screen nested in navigation hosts gets laid out
     * (its lazy lists compose their rows) when drawn, which Robolectric's idle main looper doesn't do for it.
     */
    fun draw(activity: Activity) = draw(activity.window.decorView)

    private fun draw(root: View) =
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))

    /** Every window drawn as a frame would draw it (see [draw]). */
    private fun drawWindows() = windows().forEach { draw(it) }

    /** The texts shown on the Compose screens and dialogs. */
    fun texts(): List<String> = nodes().flatMap { texts(it) }

    /** Waits until [tag]'s node (or the first of its nodes that [pick] takes) is on screen, then runs [act] on it. */
    private fun on(tag: String, pick: (SemanticsNode) -> Boolean, act: (SemanticsNode) -> Unit) {
        var done = false
        assertTrue(tag, AppStart.idleUntil {
            drawWindows()
            tagged(tag)?.let { all(it).firstOrNull(pick) }?.let { act(it); done = true }
            done
        })
        AppStart.idleUntil(500) { false }
    }

    fun click(tag: String) = on(tag, { it.config.getOrNull(SemanticsActions.OnClick) != null }) {
        it.config[SemanticsActions.OnClick].action!!.invoke()
    }

    fun type(tag: String, text: String) = on(tag, { it.config.getOrNull(SemanticsActions.SetText) != null }) {
        it.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** Clicks the Compose node that reads [text] (or the clickable node it stands in), in any window, once it has a size. */
    fun clickText(text: String) {
        var clicked = false
        assertTrue(text, AppStart.idleUntil {
            drawWindows()
            nodes().firstOrNull { text in texts(it) }?.let { node ->
                generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            }?.takeIf { it.size.width > 0 && it.size.height > 0 }?.let { it.config[SemanticsActions.OnClick].action!!.invoke(); clicked = true }
            clicked
        })
        AppStart.idleUntil(500) { false }
    }

    /** Whether the clickable node holding [text] answers a tap (a disabled one ignores a person's tap). */
    fun enabledText(text: String): Boolean {
        drawWindows()
        return nodes().firstOrNull { text in texts(it) }
            ?.let { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            ?.let { SemanticsProperties.Disabled !in it.config } == true
    }

    /** [view] stands on screen with a size (isShown alone holds for a 0-wide view). */
    fun standing(view: View) = view.isShown && view.width > 0 && view.height > 0

    /** [view] stands wholly in its window, with a size. */
    fun whole(view: View) = Rect().let { standing(view) && view.getGlobalVisibleRect(it) && it.width() == view.width && it.height() == view.height }

    /** Whether [view] comes to stand wholly in its window, scrolled into sight as a person scrolls its page. */
    fun scrolledIntoSight(view: View) =
        AppStart.idleUntil { view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true); whole(view) }

    /** Taps [view] once it stands on screen with a size. */
    fun tap(view: View) {
        assertTrue(view.toString(), AppStart.idleUntil { standing(view) })
        view.performClick()
        AppStart.idleUntil(500) { false }
    }

    /** Opens the drop-down tagged [tag] with its arrow and picks the item whose text ends with [item]. */
    fun pick(tag: String, item: String) {
        on(tag, { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }) {
            it.config[SemanticsActions.OnClick].action!!.invoke()
        }
        var picked = false
        assertTrue(item, AppStart.idleUntil {
            nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "lblTitle" && texts(it).any { t -> t.endsWith(item) } }
                ?.let { it.config[SemanticsActions.OnClick].action!!.invoke(); picked = true }
            picked
        })
        AppStart.idleUntil(500) { false }
    }

    /** Opens the app again from the launcher, as the person would; a logged-in user lands on the main screen. */
    fun startAgain(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // The splash's time limits run on the clock, which moves with real time while it is waited for (as AppStart.launch).
        assertTrue(AppStart.idleUntil(60_000, clockRuns = true) { shadowOf(app).peekNextStartedActivity() != null })
        val main = AppStart.next()!!
        assertEquals(MainActivity::class.java, main.javaClass)
        return main as MainActivity
    }

    /** Answers the permission request that [activity] made in the system's dialog, if it made one: the person allows or refuses. */
    fun answerPermission(activity: Activity, allow: Boolean): Boolean {
        var request: ShadowActivity.PermissionsRequest? = null
        if (!AppStart.idleUntil { request = shadowOf(activity).lastRequestedPermission; request != null }) return false
        val asked = request!!.requestedPermissions
        val answer = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request!!.requestCode, asked, IntArray(asked.size) { answer })
        AppStart.idleUntil(500) { false }
        return true
    }
}

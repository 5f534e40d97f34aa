package app.charger

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.payments.LoggedInApp
import app.start.AppStart
import com.privorio.main.container.presentation.MainActivity
import com.privorio.solroria.presentation.ZalraRiaActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

// The control screen as a person reaches it (the home list's charger) and the taps on its Compose top bar.

/** Taps the row of the home list that shows [name], as a person would. */
internal fun Activity.tapCharger(name: String) {
    assertTrue(AppStart.idleUntil { name in AppStart.visibleTexts(this) })
    var view: View = findText(window.decorView, name)!!
    while (!view.isClickable) view = view.parent as View
    view.performClick()
}

/** Taps [name] on [main]'s home list and opens the control screen that the app asks for, once it shows the charger. */
internal fun controlScreen(main: MainActivity, name: String): Activity {
    main.tapCharger(name)
    return controlScreenAskedFor(name)
}

/**
 * Taps [name] on the home list and waits until the app has opened the charger (its connection flow is done, so no
 * later connection replaces one that the test makes) and asks for its control screen; returns that screen's intent.
 */
internal fun Activity.openCharger(name: String): Intent {
    tapCharger(name)
    return controlScreenIntent()
}

/** The control screen's intent, once the app asks for it. */
private fun controlScreenIntent(): Intent {
    val app = ApplicationProvider.getApplicationContext<Application>()
    var control: Intent? = null
    assertTrue(AppStart.idleUntil(30_000) {
        control = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ZalraRiaActivity::class.java.name }
        control != null
    })
    return control!!
}

/**
 * True once the app hands the UK delay regulation's article (the more-info of its info sheet, dialog or page) to the
 * browser.
 */
internal fun regulationArticleOpened(): Boolean {
    val app = ApplicationProvider.getApplicationContext<Application>()
    return AppStart.idleUntil {
        shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.data?.path?.contains("smart-charge") == true
    }
}

/** Opens the control screen that the app asks for (as it opens the charger [name]), once it shows the charger. */
internal fun controlScreenAskedFor(name: String): Activity {
    val screen = openControlScreen()
    assertTrue(
        "${AppStart.visibleTexts(screen)}",
        AppStart.idleUntil(60_000) { name in AppStart.visibleTexts(screen) && hasTag(screen, "icnTopBarUnlocked") },
    )
    return screen
}

/** Opens the control screen that the app asks for, as it comes (what it shows first is the caller's to wait for). */
internal fun openControlScreen(): Activity {
    val control = controlScreenIntent()
    animationsOff()
    return LoggedInApp.open(control)
}

/**
 * Animations off, as on a test device: endless ones (the status card's skeletons, the charger's halo, a screen's progress
 * while it saves, the connection flow's) would otherwise ask for frames without end, and Robolectric's paused clock runs
 * ahead with each.
 */
internal fun animationsOff() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
}

/** Clicks the Compose node tagged [tag] (or the clickable node that holds it), once it is on [activity]. */
internal fun clickTag(activity: Activity, tag: String) {
    var clicked = false
    assertTrue(tag, AppStart.idleUntil(20_000) {
        node(activity, tag)?.let { clickable(it) }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()?.also { clicked = true }
        clicked
    })
}

/**
 * Opens the charger's settings as a person does on the control screen: its top bar's settings button. (After the
 * navigation Robolectric lays the settings out only when the window is drawn or measured; drawn, their animations
 * then keep the paused clock's frames going, so a test that opens them should leave the screen before it ends.)
 */
internal fun openSettings(screen: Activity) = clickTag(screen, "btnTopBarConfig")

internal fun hasTag(activity: Activity, tag: String) = node(activity, tag) != null

/** Moves the slider tagged [tag] (or the one it holds) to [value], as a person's drag would end, once it is on [activity]. */
internal fun setSlider(activity: Activity, tag: String, value: Float) {
    var set = false
    assertTrue(tag, AppStart.idleUntil(20_000) {
        node(activity, tag)?.let { slider(it) }?.config?.get(SemanticsActions.SetProgress)?.action?.invoke(value)?.also { set = true }
        set
    })
}

private fun slider(node: SemanticsNode): SemanticsNode? =
    if (node.config.getOrNull(SemanticsActions.SetProgress) != null) node else node.children.firstNotNullOfOrNull { slider(it) }

private fun node(activity: Activity, tag: String): SemanticsNode? =
    roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, tag) }

/**
 * Opens a drop-down menu with [open] and picks [item] from it. The open menu is a popup whose place Compose checks on
 * every frame, so Robolectric's main looper never runs out of work while it shows: the looper runs task by task until
 * the item shows, and again until the menu has closed.
 */
internal fun pickFromMenu(item: String, open: () -> Unit) {
    open()
    val looper = shadowOf(Looper.getMainLooper())
    fun popups(): List<SemanticsNode> {
        val windows = Class.forName("android.view.WindowManagerGlobal")
        val manager = windows.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = (windows.getDeclaredField("mViews").apply { isAccessible = true }.get(manager) as List<View>).toList()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return views.filter { it.javaClass.simpleName == "PopupLayout" }.flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }
    fun runUntil(done: () -> Boolean) = assertTrue(item, (1..5_000).any { if (!looper.isIdle) looper.runOneTask(); done() })
    fun shown() = popups().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == item } == true }
    runUntil { shown() != null }
    var node = shown()
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    runUntil { popups().isEmpty() }
}

internal fun roots(view: View): List<ViewRootForTest> = when (view) {
    // A Compose view held in another's AndroidView (a fragment's views, say) is a root of its own.
    is ViewRootForTest -> listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())
    is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun find(node: SemanticsNode, tag: String): SemanticsNode? =
    if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node else node.children.firstNotNullOfOrNull { find(it, tag) }

/** The clickable node that holds [node], else the first clickable one that it holds (a toggle cell's switch). */
private fun clickable(node: SemanticsNode): SemanticsNode? =
    generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        ?: node.children.firstNotNullOfOrNull { child -> child.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: clickable(child) }

internal fun findText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text && view.isShown -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

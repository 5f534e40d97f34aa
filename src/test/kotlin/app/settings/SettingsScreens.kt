package app.settings

import app.addcharger.Screens
import app.charger.clickTag
import app.charger.connectOverBluetooth
import app.charger.controlScreenAskedFor
import app.charger.openSettings
import app.charger.roots
import app.charger.tapCharger
import app.payments.LoggedInApp
import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import bledevice.ChargerDevice
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.network.drawnUntil
import app.start.AppStart
import com.privorio.R
import com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.Quasar2OnboardingActivity
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsActivity
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import java.io.File

// The walk to the charger settings (from the home list's charger) and the taps and typing on their Compose screens.

/**
 * Opens the charger's settings on its control screen [control] as a person does (the top bar's settings button,
 * app.charger.openSettings) and waits until they show: Compose lays the new destination out when the window is drawn.
 * Drawn, their animations keep asking for frames: the test leaves [control] before it ends.
 */
internal fun settingsOn(control: Activity): Activity {
    openSettings(control)
    val title = control.getString(R.string.solve_lia_title)
    assertTrue(AppStart.visibleTexts(control).toString(), control.drawnUntil { title in AppStart.visibleTexts(control) })
    return control
}

/**
 * Taps the charger [name] on the home list [main] and opens its control screen as the app asks for it: a Quasar 2
 * opened for the first time in the app (the flag is kept for the process) shows its onboarding first, which the person leaves.
 */
internal fun controlPastOnboarding(main: Activity, name: String): Activity {
    main.tapCharger(name)
    val app = ApplicationProvider.getApplicationContext<Application>()
    val onboarding = Quasar2OnboardingActivity::class.java.name
    assertTrue(AppStart.idleUntil(30_000) { shadowOf(app).peekNextStartedActivity()?.component?.className in setOf(onboarding, ZalraRiaActivity::class.java.name) })
    if (shadowOf(app).peekNextStartedActivity()?.component?.className == onboarding) {
        val asked = shadowOf(main).nextStartedActivityForResult
        val stories = LoggedInApp.open(asked.intent)
        (stories as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil { stories.isFinishing })
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
    }
    return controlScreenAskedFor(name)
}

/** Opens the installation options with a tap on their row in the settings shown on [settings]. */
internal fun installationOptionsFrom(settings: Activity): Activity {
    clickTag(settings, "cllInstallationOptions")
    return LoggedInApp.follow().also { assertEquals(ChargerInstallationOptionsActivity::class.java, it.javaClass) }
}

/** Opens [charger] from the home list [main] over Bluetooth to [device], then its installation options from the settings' row: its control screen and them. */
internal fun installationOptions(main: Activity, device: ChargerDevice, charger: String): Pair<Activity, Activity> {
    val control = controlPastOnboarding(main, charger)
    connectOverBluetooth(device)
    return control to installationOptionsFrom(settingsOn(control))
}

/** A person's tap (a touch down and up) at the middle of the view [id] once it stands in the window with a size. */
internal fun Activity.touchMiddle(id: Int, device: ChargerDevice) {
    val view = requireViewById<View>(id)
    assertTrue("${AppStart.visibleTexts(this)} ${device.received}", AppStart.idleUntil(60_000) { Screens.standing(view) })
    touchMiddle(view)
}

/** A touch down and up at the middle of [view]. */
internal fun Activity.touchMiddle(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
}

/**
 * Whether the settings' list comes back after a setting's save, with the settings' message that tells of it
 * (SolveLiaNavHost's save callbacks: up, then the message).
 */
internal fun Activity.settingsSaved(): Boolean {
    val shown = listOf(getString(R.string.solve_lia_title), getString(R.string.snackbar_message))
    val done = { AppStart.visibleTexts(this).containsAll(shown) }
    // Drawn where the class draws natively (Compose lays a new destination out when drawn); the legacy graphics can't.
    return if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) drawnUntil(done = done)
    else AppStart.idleUntil(20_000, clockRuns = true, done = done)
}

/**
 * Lets the navigation's transition run and draws the window into target/[folder]/[name].png: Robolectric draws no
 * frames of its own, and Compose lays a new destination out only when the window is drawn.
 */
internal fun Activity.drawn(folder: String, name: String) {
    AppStart.idleUntil(3_000, clockRuns = true) { false }
    AppStart.screenshot(this, File("target/$folder/$name.png"))
}

/** Drawn, the settings' animations keep asking for frames on the paused clock: the person leaves [screens], in order. */
internal fun leave(vararg screens: Activity?) {
    screens.forEach { it?.finish() }
    AppStart.idleUntil(1_000) { false }
}

/** Types [pin] into the installer PIN screen's four fields, a digit each, as a person does. */
internal fun Activity.enterPin(pin: String) {
    val fields = listOf(R.id.first_field, R.id.second_field, R.id.third_field, R.id.fourth_field).map { requireViewById<TextFieldAtom>(it) }
    pin.forEachIndexed { i, digit ->
        val seen = android.graphics.Rect()
        assertTrue("PIN field ${i + 1} on screen", AppStart.idleUntil { fields[i].isShown && fields[i].getGlobalVisibleRect(seen) && !seen.isEmpty })
        fields[i].requestFocus()
        fields[i].setText(digit.toString())
    }
    AppStart.idleUntil { true }
}

internal fun Activity.nodes(): List<SemanticsNode> {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    // A dialog (a full-screen dropdown's list) is a window of its own.
    val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
    return (roots(window.decorView) + (dialog?.let { roots(it) } ?: emptyList())).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/**
 * Taps the Compose element that shows [text] (the clickable element around the text), as a person would; the last one
 * that shows it when [last] (a dialog's, over its screen).
 */
internal fun Activity.tap(text: String, last: Boolean = false) {
    var clicked = false
    assertTrue("$text in ${AppStart.visibleTexts(this)}", AppStart.idleUntil {
        val shown = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        var node = if (last) shown.lastOrNull() else shown.firstOrNull()
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node?.config?.get(SemanticsActions.OnClick)?.action?.invoke()?.also { clicked = true }
        clicked
    })
}

/** Types [text] into the Compose text field labelled [label]. */
internal fun Activity.type(label: String, text: String) {
    var typed = false
    assertTrue(label, AppStart.idleUntil {
        var node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        node?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))?.also { typed = true }
        typed
    })
}

/** Gives the focus to the Compose text field labelled [label], as a person's tap on it does. */
internal fun Activity.focus(label: String) {
    var focused = false
    assertTrue(label, AppStart.idleUntil {
        var node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.RequestFocus) == null) node = node.parent
        node?.config?.get(SemanticsActions.RequestFocus)?.action?.invoke()?.also { focused = true }
        focused
    })
}

/** Taps the trailing icon of the Compose text field labelled [label] (a dropdown's chevron opens its list). */
internal fun Activity.tapIcon(label: String) {
    fun clickables(node: SemanticsNode): List<SemanticsNode> =
        node.children.flatMap { listOfNotNull(it.takeIf { c -> c.config.getOrNull(SemanticsActions.OnClick) != null }) + clickables(it) }
    var clicked = false
    assertTrue(label, AppStart.idleUntil {
        var node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        while (node != null && node.config.getOrNull(SemanticsProperties.EditableText) == null) node = node.parent
        node?.let { clickables(it).lastOrNull() }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()?.also { clicked = true }
        clicked
    })
}

/** Picks [hour]:00 in the time picker that a tap has just opened. */
internal fun pickHourInTimePicker(hour: Int) {
    var picker: TimePickerDialog? = null
    assertTrue(AppStart.idleUntil { picker = ShadowDialog.getLatestDialog() as? TimePickerDialog; picker?.isShowing == true })
    picker!!.updateTime(hour, 0)
    picker!!.onClick(picker, DialogInterface.BUTTON_POSITIVE)
    picker!!.dismiss()
}

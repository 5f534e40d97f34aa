package app.programmes

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.addcharger.Screens
import app.charger.controlScreen
import app.charger.roots
import app.payments.LoggedInApp
import app.start.AppStart
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import java.io.File
import org.junit.Assert.assertTrue

// The steps a person takes on the control screen's Compose destinations (the programmes open there).

private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

/** The screen's nodes, then those of the Compose dialogs shown over it (their windows are their own). */
internal fun Activity.nodes() =
    (listOf(window.decorView) + Screens.windows().filter { it.isAttachedToWindow && holdsDialog(it) })
        .flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

private fun holdsDialog(view: View): Boolean = view.javaClass.simpleName == "DialogLayout" ||
    (view as? ViewGroup)?.let { group -> (0 until group.childCount).any { holdsDialog(group.getChildAt(it)) } } == true

/** The control screen of the charger "Garage" of the user [email] (password Secret-123), the smart charging beta's remote flag on. */
internal fun smartChargingControl(email: String): Activity {
    FirebaseRemoteConfig.getInstance().all[FeatureFlag.SMART_CHARGING_BETA.value] = FirebaseRemoteConfigValue("true")
    return controlScreen(LoggedInApp.mainScreen(email, "Secret-123"), "Garage")
}

/** Leaves [screen] (a test's end), the smart charging beta's remote flag off again. */
internal fun leaveSmartCharging(screen: Activity?) {
    FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.SMART_CHARGING_BETA.value)
    screen?.finish()
    AppStart.idleUntil(1_000) { false }
}

internal fun SemanticsNode.texts() = all(this).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

internal fun Activity.texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/**
 * Lets the navigation's transition run (the clock running, the window drawn each time, as frames would: Compose lays
 * a new destination out when drawn) until the texts on screen are those of the destination that [shown] expects.
 */
internal fun Activity.shows(name: String, shown: (List<String>) -> Boolean) {
    assertTrue(name, AppStart.idleUntil(20_000, clockRuns = true) {
        AppStart.screenshot(this, File("target/screenshots/programmes/$name.png"))
        shown(texts())
    })
}

/**
 * Waits until [text] shows (drawing the window, as frames would) and taps the last clickable node that holds it (a
 * screen's title may hold the same text: a Scaffold places its top bar after its body).
 */
internal fun Activity.tapText(text: String) {
    var tapped = false
    assertTrue(text, AppStart.idleUntil(20_000) {
        AppStart.screenshot(this, File("target/screenshots/programmes/last.png"))
        nodes().filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .mapNotNull { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .lastOrNull()?.let { it.config[SemanticsActions.OnClick].action!!.invoke(); tapped = true }
        tapped
    })
    AppStart.idleUntil(1_000) { false }
}

/** Types [text] into the screen's (first) text field. */
internal fun Activity.typeText(text: String) {
    var typed = false
    assertTrue(AppStart.idleUntil(20_000) {
        nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?.let { it.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)); typed = true }
        typed
    })
    AppStart.idleUntil(1_000) { false }
}

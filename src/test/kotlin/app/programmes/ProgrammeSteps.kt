package app.programmes

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.charger.roots
import app.start.AppStart
import java.io.File
import org.junit.Assert.assertTrue

// The steps a person takes on the control screen's Compose destinations (the programmes open there).

private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

internal fun Activity.nodes() = roots(window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

internal fun SemanticsNode.texts() = all(this).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

internal fun Activity.texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/**
 * Lets the navigation's transition run (the clock running, the window drawn each time, as frames would: Compose lays
 * a new destination out when drawn) until the texts on screen are those of the destination that [shown] expects.
 */
internal fun Activity.shows(name: String, shown: (List<String>) -> Boolean) {
    assertTrue(name, AppStart.idleUntil(20_000, clockRuns = true) {
        AppStart.screenshot(this, File("target/h21/$name.png"))
        shown(texts())
    })
}

/** Waits until [text] shows (drawing the window, as frames would) and taps the clickable node that holds it. */
internal fun Activity.tapText(text: String) {
    var tapped = false
    assertTrue(text, AppStart.idleUntil(20_000) {
        AppStart.screenshot(this, File("target/h21/last.png"))
        nodes().lastOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?.let { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            ?.let { it.config[SemanticsActions.OnClick].action!!.invoke(); tapped = true }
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

package app.loadmanagement

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.charger.controlScreen
import app.charger.roots
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.zenririx.load_management.VellaRexActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The control screen's load-management card (app/rensaza), against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoadManagementCardTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("ems@example.com", "Secret-123", "Emma", "Meter")
            // A Pulsar Pro (its model offers power boost, off here) on its own (no power sharing), with an external meter.
            cloud.addCharger(user, 20261, "Garage", partNumber = "PPR3-0-2-4").apply {
                externalMeterStatus = 1; softwareVersion = "6.6.0"
            }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun Activity.nodes() = roots(window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun SemanticsNode.shows(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

    /** The card that shows [title]: the nearest node around it that also holds its buttons. */
    private fun Activity.card(title: String): SemanticsNode? {
        val label = nodes().firstOrNull { it.shows(title) } ?: return null
        return generateSequence(label) { it.parent }.firstOrNull { n -> all(n).count { SemanticsActions.OnClick in it.config } >= 2 }
    }

    /** Clicks the nearest node that holds this one and takes clicks (the button around a label or an icon). */
    private fun SemanticsNode.click() =
        generateSequence(this) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * A charger whose power boost is off, on its own, with a meter: its control screen shows the card that offers
     * dynamic load management; its button opens the load management screen. Closed, the card goes and stays away for
     * this charger when the control screen opens again.
     */
    @Test
    fun `the control screen's card offers load management, opens it, and stays closed once closed`() {
        val main = LoggedInApp.mainScreen("ems@example.com", "Secret-123")
        val control = controlScreen(main, "Garage")
        val title = control.getString(R.string.s480_promotion_bar_pb_disabled_title)
        val button = control.getString(R.string.s478_promotion_bar_pb_disabled_button)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(30_000) { control.card(title) != null })
        // The card grows into place (animateContentSize): the clock runs until it is drawn.
        AppStart.idleUntil(1_000, clockRuns = true) { false }
        AppStart.screenshot(control, File("target/screenshots/loadmanagement/load-management-card.png"))

        // The card's button opens the load management screen (the control screen's navigation starts its activity).
        control.card(title)!!.let { card -> all(card).first { it.shows(button) } }.click()
        val app = ApplicationProvider.getApplicationContext<Application>()
        var opened: Intent? = null
        assertTrue(AppStart.idleUntil(20_000) {
            opened = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == VellaRexActivity::class.java.name }
            opened != null
        })

        // Its close button (an icon that says so) hides it.
        control.card(title)!!.let { card -> all(card).first { control.getString(R.string.close) in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }.click()
        assertTrue(AppStart.idleUntil(20_000) { control.card(title) == null })
        control.finish()

        // Opened again, the charger's control screen shows no card.
        val again = controlScreen(main, "Garage")
        AppStart.idleUntil(3_000) { false }
        assertTrue(again.card(title) == null)
        again.finish()
        main.finish()
        AppStart.idleUntil(2_000) { false }
    }
}

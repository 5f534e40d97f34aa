package app.energy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import navigation.graph.evnoRelDestination
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.zenririx.mid.presentation.PelreFenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The charger's energy features (issue 18), opened from its settings, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class EnergyFeaturesTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            // A Pulsar Pro with a MID socket (part number PPR3...): its model offers power boost, Eco-Smart, the external meter and the MID meter.
            garage = cloud.addCharger(user, 20001, "Garage", partNumber = "PPR3-0-2-4").apply { externalMeterStatus = 1; externalMeterBidirectional = true }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Logs in and opens the charger from the home list: the control screen, as the home list asks for it, once it is connected over the cloud. */
    private fun controlScreen(charger: String): Pair<Activity, Activity> {
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        assertTrue(AppStart.idleUntil { charger in AppStart.visibleTexts(main) })
        var row: View = findText(main.window.decorView, charger)!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val control = LoggedInApp.follow()
        assertEquals(ZalraRiaActivity::class.java, control.javaClass)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(30_000) { control.hasTag("btnTopBarConfig") })
        return main to control
    }

    /**
     * Opens the settings of the charger that is open, as the control screen's top bar does: it adds the settings
     * destination (ComposeNavigationInitializer's) to its navigation; a bare nav host on the main screen stands for the
     * control screen's navigation (as ChargerSettingsTest does).
     */
    private fun settings(main: Activity): Activity {
        (main as ComponentActivity).setContent {
            val controller = rememberNavController()
            NavHost(controller, startDestination = "control") { composable("control") {} }
            LaunchedEffect(controller) { controller.evnoRelDestination {} }
        }
        assertTrue(AppStart.idleUntil(20_000) { main.getString(R.string.solve_lia_title) in AppStart.visibleTexts(main) })
        return main
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.nodes(): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Runs [action] of the element that shows [text] (or of the nearest element around it that has it). */
    private fun <T : Function<Boolean>> Activity.act(text: String, action: SemanticsPropertyKey<AccessibilityAction<T>>, run: (T) -> Unit) {
        var done = false
        assertTrue("$text in ${AppStart.visibleTexts(this)}", AppStart.idleUntil {
            var node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            while (node != null && node.config.getOrNull(action) == null) node = node.parent
            node?.config?.get(action)?.action?.let { run(it); done = true }
            done
        })
    }

    private fun Activity.tap(text: String) = act(text, SemanticsActions.OnClick) { it.invoke() }

    private fun Activity.hasTag(tag: String) = nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Runs [action] of the element tagged [tag]: its own, an inner element's, or else the nearest outer element's. */
    private fun <T : Function<Boolean>> Activity.actOnTag(tag: String, action: SemanticsPropertyKey<AccessibilityAction<T>>, run: (T) -> Unit) {
        fun inner(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(action) != null) node else node.children.firstNotNullOfOrNull { inner(it) }
        var done = false
        assertTrue(tag, AppStart.idleUntil {
            val tagged = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            var node = tagged?.let { inner(it) } ?: tagged
            while (node != null && node.config.getOrNull(action) == null) node = node.parent
            node?.config?.get(action)?.action?.let { run(it); done = true }
            done
        })
    }

    private fun Activity.tapTag(tag: String) = actOnTag(tag, SemanticsActions.OnClick) { it.invoke() }

    private fun Activity.typeTag(tag: String, text: String) = actOnTag(tag, SemanticsActions.SetText) { it.invoke(AnnotatedString(text)) }

    /**
     * Load management (the settings' energy row) hands a charger that shares no power to power boost; switched on there
     * with the house's maximum current, the charger in the cloud holds both, and the screen shows them back. A current
     * above the limit the screen names (6 to 255 A) is refused: nothing reaches the charger.
     */
    @Test
    fun `load management opens power boost, whose house maximum current reaches the cloud`() {
        val screen = settings(controlScreen("Garage").first)
        screen.tap(screen.getString(R.string.vella_rex_title))
        val title = screen.getString(R.string.power_boost_title)
        assertTrue(AppStart.idleUntil(20_000) { title in AppStart.visibleTexts(screen) && screen.hasTag("cllSyroLiaEnabled") })
        screen.tapTag("cllSyroLiaEnabled")
        val writes = { cloud.received.count { it == "POST /chargers/config/20001" } }
        val before = writes()
        screen.typeTag("txfMaxCurrentPerCharger", "300")
        val save = screen.getString(R.string.save)
        assertTrue(AppStart.idleUntil { screen.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "btnSave" && SemanticsProperties.Disabled in it.config } })
        screen.tap(save)
        AppStart.idleUntil(1_000) { false }
        assertTrue(cloud.received.toString(), writes() == before && !garage.powerBoost)
        screen.typeTag("txfMaxCurrentPerCharger", "40")
        screen.tap(save)
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.powerBoost && garage.houseMaxCurrent == 40 })
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil(20_000) { "40" in AppStart.visibleTexts(screen) })
    }

    /**
     * The charger's meters. Eco-Smart (the settings' energy row), with the charger's bidirectional external meter:
     * switched on in the full green mode, the charger in the cloud holds both, and the screen shows them back. The MID
     * meter (the activity the control screen's MID card opens): enabled only with a serial number (an empty one can't be
     * confirmed), the cloud holds it and the screen shows it back.
     */
    @Test
    fun `Eco-Smart and the MID meter set from the charger reach the cloud`() {
        val (main, control) = controlScreen("Garage")
        val screen = settings(main)
        screen.tap(screen.getString(R.string.evme_ro_title))
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil(20_000) { screen.hasTag("cllEvmeRoEnabled") && screen.hasTag("cllFullGreen") })
        screen.tapTag("cllEvmeRoEnabled")
        screen.tapTag("cllFullGreen")
        screen.tap(screen.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.ecoSmart && garage.ecoSmartMode == 1 })
        assertTrue(AppStart.idleUntil { screen.getString(R.string.feature_saved) in AppStart.visibleTexts(screen) })
        assertTrue(AppStart.idleUntil { screen.nodes().any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On } })

        // The control screen's navigation opens the MID settings as an activity (Route.PelreFen).
        val mid = LoggedInApp.open(Intent(control, PelreFenActivity::class.java))
        mid.tapTag("cllMidEnabled")
        val confirmDisabled = { mid.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "btnConfirm" && SemanticsProperties.Disabled in it.config } }
        assertTrue(AppStart.visibleTexts(mid).toString(), AppStart.idleUntil { confirmDisabled() })
        mid.typeTag("txfSerialNumber", "MID-4711")
        assertTrue(AppStart.idleUntil { !confirmDisabled() })
        mid.tapTag("btnConfirm")
        mid.tap(mid.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.midEnabled && garage.midSerialNumber == "MID-4711" })
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(mid).any { it.endsWith("MID-4711") } })
    }
}

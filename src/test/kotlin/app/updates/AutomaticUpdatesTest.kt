package app.updates

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.charger.controlScreen
import app.charger.openSettings
import app.charger.roots
import app.network.shows
import app.network.snap
import app.network.tapTag
import app.payments.LoggedInApp
import app.settings.tap
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The charger's automatic-updates setting (issue 20), opened as a person does: the home list's charger, its control
 * screen, the top bar's settings, System updates, Automatic updates. The control screen's check reads the charger's
 * setting from the cloud into the app's one in-memory copy, which the setting's screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutomaticUpdatesTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var charger: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("updates@example.com", "Secret-123", "Una", "Update")
            charger = cloud.addCharger(user, 20041, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private var screen: Activity? = null

    /** The screen's switch. */
    private fun Activity.switch(): SemanticsNode {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
    }

    @After
    fun leave() {
        screen?.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /** The setting shows the charger's automatic updates on; turned off and saved, the charger holds it off. */
    @Test
    fun `the automatic updates setting shows the charger's and changes it`() {
        val control = controlScreen(LoggedInApp.mainScreen("updates@example.com", "Secret-123"), "Garage").also { screen = it }
        openSettings(control)
        control.tapTag("cllRendaNor")
        assertTrue(control.shows(control.getString(R.string.automatic_updates_title)))
        control.tap(control.getString(R.string.automatic_updates_title))
        assertTrue(control.shows(control.getString(R.string.automatic_updates_toggle_title)))
        control.snap("automatic-updates")
        assertEquals(ToggleableState.On, control.switch().config[SemanticsProperties.ToggleableState])

        control.switch().config[SemanticsActions.OnClick].action!!.invoke()
        control.tapTag("btnSave")
        assertTrue(AppStart.idleUntil(20_000) { !charger.automaticUpdates })
    }
}

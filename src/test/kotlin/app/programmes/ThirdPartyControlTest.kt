/*
 * Tests the owner's list of partners that can control a charger, opened from the charger's
 * settings. One owner's Garage charger is seeded with two partners: one in the stub's default
 * status and one already accepted. The test flips both switches and saves, then checks the stub
 * records the first as accepted and the second as rejected. The partner ids that addPartner
 * returns are kept for reading those statuses back.
 */
package app.programmes

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.charger.clickTag
import app.charger.hasTag
import app.charger.controlScreen
import app.charger.openSettings
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Third-party control: the charger's owner allows a partner that asked to control the charger and revokes another. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThirdPartyControlTest {
    /**
     * The partner ids are set before any test runs, so the lateinit fields can be read in the
     * test.
     */
    companion object {
        private val cloud = CloudStub()
        private lateinit var fleet: String
        private lateinit var energy: String

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val owner = cloud.createUser("partners@example.com", "Secret-123", "Olga", "Owner")
            val garage = cloud.addCharger(owner, 50001, "Garage")
            fleet = cloud.addPartner(garage, "p-fleet", "FleetCo")
            // EnergyCo starts accepted; FleetCo keeps the stub's default status.
            energy = cloud.addPartner(garage, "p-energy", "EnergyCo", status = "accepted")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The control screen the test opened, kept for leave() to finish.
     */
    private var screen: Activity? = null

    /** Drawn, the settings' animations keep asking for frames on the paused clock: the person leaves the screen. */
    @After
    fun leave() {
        // Removes the third-party control flag the test set, then finishes the screen and idles
        // briefly.
        FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.PELVAVIO.value)
        screen?.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /** Flips the partner [name]'s switch, as a person taps it. */
    private fun Activity.toggle(name: String) {
        // The row is the node tagged as a partner's status that has the partner's name somewhere
        // in its subtree. If no such row exists, first throws.
        val row = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "cllRemoteAssistanceStatus" && name in it.texts() }
        // The sequence yields the row, then each deeper level of its descendants, and ends at the
        // first empty level. The first clickable node found is therefore the shallowest one under
        // the row, and that is the one tapped.
        generateSequence(listOf(row)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idleUntil(1_000) { false }
    }

    @Test
    fun `a pending partner allowed and an allowed one revoked are saved in the cloud`() {
        // The remote flag that offers third-party control in the charger's settings.
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.PELVAVIO.value] = FirebaseRemoteConfigValue("true")
        val control = controlScreen(LoggedInApp.mainScreen("partners@example.com", "Secret-123"), "Garage").also { screen = it }
        openSettings(control)
        // The predicate ignores the texts and waits until the settings hold a node with this tag.
        control.shows("settings") { hasTag(control, "cllRemoteAssistance") }
        clickTag(control, "cllRemoteAssistance")
        control.shows("third-party") { it.containsAll(listOf("FleetCo", "EnergyCo")) }
        control.toggle("FleetCo")
        control.toggle("EnergyCo")
        // The switches only change the screen; the statuses reach the cloud when the save button
        // is pressed.
        clickTag(control, "btnSave")
        // Each partner's status has flipped: the one that had asked is now accepted and the one
        // that was accepted is now rejected.
        assertTrue(AppStart.idleUntil(20_000) { cloud.partnerStatus(fleet) == "accepted" && cloud.partnerStatus(energy) == "rejected" })
        AppStart.screenshot(control, File("target/screenshots/programmes/third-party-saved.png"))
    }
}

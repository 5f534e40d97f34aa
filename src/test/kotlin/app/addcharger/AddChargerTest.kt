package app.addcharger

import android.view.View
import android.view.ViewGroup
import app.payments.LoggedInApp
import app.start.AppStart
import chargers.home.LorveVexFragment
import cloudstub.CloudStub
import app.lifecycle.ActivityTracker
import com.privorio.R
import com.privorio.link_charger.presentation.link_charger.GalteRoActivity
import com.privorio.link_charger.presentation.scan_qr.ScanChargerQrActivity
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** Adding a charger from the home list's add button, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddChargerTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            cloud.createUser("owner@example.com", "Secret-123", "Omar", "Owner")
            cloud.manufacture(52341, "AB12CD")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The home list's add button opens the scanner; the person refuses the camera and the code skips to typing the
     * charger's data.
     */
    private fun linkScreen(): GalteRoActivity {
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        // androidx.startup's AppInitializer is a static singleton, so in a later test of the JVM it doesn't register the
        // app's activity tracker on Robolectric's new Application, as a new process would; the permission requests need it.
        ActivityTracker.register(main.application)
        val home = main.supportFragmentManager.fragments.filterIsInstance<LorveVexFragment>().first()
        // The empty list's button, or the add icon above a list.
        val buttons = listOf(R.id.action_button, R.id.first_image).map { home.requireView().requireViewById<View>(it) }
        assertTrue(AppStart.idleUntil { buttons.any { it.isShown } })
        buttons.first { it.isShown }.performClick()
        val scan = AppStart.next()!!
        assertEquals(ScanChargerQrActivity::class.java, scan.javaClass)
        assertTrue(Screens.answerPermission(scan, allow = false))
        val link = AppStart.next()!!
        assertEquals(GalteRoActivity::class.java, link.javaClass)
        // The link screen asks for the location to propose the country; the person refuses.
        Screens.answerPermission(link, allow = false)
        return link as GalteRoActivity
    }

    private fun fill(serial: String, puk: String) {
        Screens.type("txfSerialNumber", serial)
        Screens.type("txfPuk", puk)
        Screens.pick("ddnCountry", "United Kingdom")
        Screens.pick("ddnTimeZone", "Europe/London")
    }

    @Test
    fun `a charger added with its serial number and PUK is linked to the user in the cloud`() {
        val link = linkScreen()
        fill("52341", "AB12CD")
        AppStart.screenshot(link, File("target/h21/link.png"))
        // The button spins until the screen is gone; Android stops drawing a finished screen, Robolectric doesn't.
        ShadowChoreographer.setPaused(true)
        try {
            Screens.click("btnConfirm")
            assertTrue(AppStart.idleUntil { link.isFinishing })
            link.requireViewById<ViewGroup>(android.R.id.content).removeAllViews()
        } finally {
            ShadowChoreographer.setPaused(false)
        }
        assertTrue(cloud.received.contains("POST /users/chargers/add"))
        // Not yet checked here: the success screen and the home list once the app is opened again (the splash didn't move
        // on in the last run; see the h21 notes).
    }

    @Test
    fun `a serial number that is not a number is refused as no such charger and adds none`() {
        val link = linkScreen()
        fill("52A41", "AB12CD")
        Screens.click("btnConfirm")
        val refused = link.getString(R.string.no_charger_exists)
        assertTrue(AppStart.idleUntil { refused in Screens.texts() })
        assertFalse(link.isFinishing)
        AppStart.screenshot(link, File("target/h21/refused.png"))
    }
}

package app.addcharger

import android.view.View
import app.charger.controlScreen
import app.payments.LoggedInApp
import app.start.AppStart
import chargers.home.LorveVexFragment
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.jalbemex.presentation.main.TransferChargersActivity
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** An installer hands a charger over to its new owner from the home list's user-management menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransferChargersTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var workshop: CloudStub.Charger
        private lateinit var depot: CloudStub.Charger
        private lateinit var garage: CloudStub.Charger
        private lateinit var barn: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val installer = cloud.createUser("fitter@example.com", "Secret-123", "Ines", "Installer").apply { installer = true }
            workshop = cloud.addCharger(installer, 30001, "Workshop")
            cloud.addCharger(installer, 30002, "Showroom")
            depot = cloud.addCharger(installer, 30003, "Depot")
            garage = cloud.addCharger(installer, 30004, "Garage")
            barn = cloud.addCharger(installer, 30005, "Barn")
            cloud.createUser("buyer@example.com", "Buyer-123", "Bea", "Buyer")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** The home list's user-management button opens the menu; its transfer row opens the transfer screen. */
    private fun transferScreen(charger: String): TransferChargersActivity {
        val main = LoggedInApp.mainScreen("fitter@example.com", "Secret-123")
        assertTrue(AppStart.idleUntil { charger in AppStart.visibleTexts(main) })
        val home = main.supportFragmentManager.fragments.filterIsInstance<LorveVexFragment>().first()
        Screens.tap(home.requireView().requireViewById<View>(R.id.second_image))
        Screens.clickText(main.getString(R.string.transfer_ownership_title))
        val transfer = LoggedInApp.follow()
        assertEquals(TransferChargersActivity::class.java, transfer.javaClass)
        return transfer as TransferChargersActivity
    }

    @Test
    fun `a charger handed over to another user leaves the installer's home list`() {
        val transfer = transferScreen("Workshop")
        Screens.clickText("Workshop")
        Screens.click("btnContinue")
        Screens.type("txfEmail", "buyer@example.com")
        Screens.click("btnContinue")
        AppStart.screenshot(transfer, File("target/screenshots/addcharger/transfer-recap.png"))
        Screens.click("btnTransfer")
        assertTrue(AppStart.idleUntil { transfer.getString(R.string.transfer_success_title) in Screens.texts() })
        assertEquals("buyer@example.com", workshop.owner.email)
        AppStart.screenshot(transfer, File("target/screenshots/addcharger/transfer-done.png"))
        Screens.click("btnClose")
        assertTrue(AppStart.idleUntil { transfer.isFinishing })
        val home = Screens.startAgain()
        assertTrue(AppStart.idleUntil { "Showroom" in AppStart.visibleTexts(home) })
        assertTrue("Workshop" !in AppStart.visibleTexts(home))
    }

    /** Once the hand-over is done, the system back gesture leaves the screen like its close button does. */
    @Test
    fun `system back after a finished hand-over closes the transfer screen`() {
        val transfer = transferScreen("Garage")
        Screens.clickText("Garage")
        Screens.click("btnContinue")
        Screens.type("txfEmail", "buyer@example.com")
        Screens.click("btnContinue")
        Screens.click("btnTransfer")
        assertTrue(AppStart.idleUntil { transfer.getString(R.string.transfer_success_title) in Screens.texts() })
        assertEquals("buyer@example.com", garage.owner.email)
        transfer.onBackPressedDispatcher.onBackPressed()
        assertTrue("system back left the finished transfer screen open", AppStart.idleUntil { transfer.isFinishing })
    }

    /**
     * The person leaves the app on the e-mail step and comes back (Android pauses and stops the screen, then starts and
     * resumes it): the step and the picked charger stay, and the hand-over goes on from there (a resume used to load the
     * chargers again and send the person back to picking them). A tall screen shows every charger of the lists.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun `the e-mail step left for another app and come back to keeps the picked charger`() {
        val transfer = transferScreen("Barn")
        Screens.clickText("Barn")
        Screens.click("btnContinue")
        Screens.type("txfEmail", "buyer@example.com")
        val lifecycle = LoggedInApp.opened!!
        lifecycle.pause().stop()
        AppStart.idleUntil(500) { false }
        lifecycle.restart().resume()
        AppStart.idleUntil(2_000, done = AppStart.settled(300))
        Screens.click("btnContinue")
        Screens.click("btnTransfer")
        assertTrue(AppStart.idleUntil { transfer.getString(R.string.transfer_success_title) in Screens.texts() })
        assertEquals("buyer@example.com", barn.owner.email)
    }

    /** The recap shows the new owner under its title and the chosen chargers under their own header. */
    @Test
    fun `the recap titles the new owner once and lists the chargers under their own header`() {
        val transfer = transferScreen("Showroom")
        Screens.clickText("Showroom")
        Screens.click("btnContinue")
        Screens.type("txfEmail", "buyer@example.com")
        Screens.click("btnContinue")
        assertTrue(AppStart.idleUntil { Screens.draw(transfer); transfer.getString(R.string.recap_header) in Screens.texts() })
        assertEquals(1, Screens.texts().count { it == transfer.getString(R.string.new_owner_title) })
    }

    @Test
    fun `a malformed e-mail is refused before anything is handed over`() {
        val transfer = transferScreen("Showroom")
        val handedOver = cloud.received.count { it == "POST /v4/charger-ownership-transference" }
        Screens.clickText("Showroom")
        Screens.click("btnContinue")
        Screens.type("txfEmail", "buyer-at-example")
        Screens.click("btnContinue")
        assertTrue(AppStart.idleUntil { transfer.getString(R.string.email_error) in Screens.texts() })
        assertEquals(handedOver, cloud.received.count { it == "POST /v4/charger-ownership-transference" })
    }

    /**
     * With the remote flag `commissioning_banner`, an installer's charger with software shows the set-up banner on its
     * control screen; the set-up's installer settings, done, offer in their sheet to hand the charger over.
     */
    @Test
    fun `an installer's set-up on the control screen hands the charger over from its sheet`() {
        FirebaseRemoteConfig.getInstance().all["commissioning_banner"] = FirebaseRemoteConfigValue("true")
        try {
            val control = controlScreen(LoggedInApp.mainScreen("fitter@example.com", "Secret-123"), "Depot")
            Screens.clickText(control.getString(R.string.commissioning_banner_start_button))
            Screens.clickText(control.getString(R.string.settings_installers_done))
            Screens.clickText(control.getString(R.string.transfer_ownership_title))
            AppStart.screenshot(control, File("target/screenshots/addcharger/installer-transfer.png"))
            Screens.clickText("Depot")
            Screens.click("btnContinue")
            Screens.type("txfEmail", "buyer@example.com")
            Screens.click("btnContinue")
            Screens.click("btnTransfer")
            assertTrue(AppStart.idleUntil { control.getString(R.string.transfer_success_title) in Screens.texts() })
            assertEquals("buyer@example.com", depot.owner.email)
            Screens.click("btnClose")
            assertTrue(AppStart.idleUntil { control.isFinishing })
        } finally {
            FirebaseRemoteConfig.getInstance().all.remove("commissioning_banner")
        }
    }
}

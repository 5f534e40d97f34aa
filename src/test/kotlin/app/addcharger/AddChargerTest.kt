package app.addcharger

import app.charger.animationsOff
import app.charger.regulationArticleOpened
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import app.payments.LoggedInApp
import app.regulation.view.PelmeNixInfoFragment
import app.start.AppStart
import chargers.home.LorveVexFragment
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import com.privorio.link_charger.presentation.welcome_email.WelcomeEmailActivity
import app.programmes.tapText
import app.programmes.texts
import app.programmes.typeText
import com.privorio.main.container.presentation.MainActivity
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.link_charger.presentation.charger_added.QuasaRixActivity
import com.privorio.link_charger.presentation.link_charger.GalteRoActivity
import com.privorio.link_charger.presentation.scan_qr.ScanChargerQrActivity
import android.content.Intent
import com.privorio.add_charger_onboarding.presentation.connection_success.ChargerConnectedSuccessBluetoothActivity
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.NetworkConnectivityConfigurationSuccessActivity
import com.privorio.add_charger_onboarding.presentation.automatic_updates.old.EnableAutomaticUpdatesOnboardingActivity
import com.privorio.add_charger_onboarding.presentation.onboarding_success.OnBoardingSuccessActivity
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.ChargerPriveRioActivity
import app.network.drawnUntil
import app.network.shows
import app.network.tapTag
import app.settings.type
import bledevice.ChargerDevice
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
            cloud.createUser("uk@example.com", "Secret-123", "Ursula", "King")
            // A charger that applies the UK delay regulation once linked (the chargers list's "regulation").
            cloud.manufacture(52361, "UK61DR") { delayRegulation = true }
            cloud.createUser("reacher@example.com", "Secret-123", "Rae", "Reacher")
            // Offline to the cloud once linked: the added screen connects to it over Bluetooth.
            cloud.manufacture(52342, "EF34GH") { statusId = 0 }
            cloud.createUser("mobile@example.com", "Secret-123", "Mo", "Mobile")
            // A Quasar offline to the cloud once linked, whose onboarding sets up its mobile data.
            cloud.manufacture(52343, "MD43SM") { statusId = 0; partNumber = "QSD1-0-J-2-4-001-A" }
            cloud.createUser("installer@example.com", "Secret-123", "Ines", "Installer").installer = true
            cloud.createUser("flow@example.com", "Secret-123", "Fay", "Flow")
            // A UK charger offline to the cloud once linked, for the onboarding flow that follows the link with add_charger_new_flow on.
            cloud.manufacture(52362, "UK62FL") { delayRegulation = true; statusId = 0 }
            cloud.createUser("updates@example.com", "Secret-123", "Uma", "Updates")
            // Online to the cloud once linked, not updating its software by itself, for the flow's automatic-updates page.
            cloud.manufacture(52363, "AU63UP") { automaticUpdates = false; updating = this }
            cloud.createUser("later@example.com", "Secret-123", "Leo", "Later")
            // A UK charger online to the cloud, whose onboarding the person skips.
            cloud.manufacture(52364, "UK64SK") { delayRegulation = true; skipped = this }
            // The charger an installer links for the buyer named on the welcome e-mail screen.
            cloud.manufacture(52365, "IN65ST") { handed = this }
            cloud.createUser("nocloud@example.com", "Secret-123", "Noor", "Cloudless")
            // Offline to the cloud once linked, for the flow's cloud set-up that the person skips.
            cloud.manufacture(52366, "NC66SK") { statusId = 0 }
            cloud.createUser("taken@example.com", "Secret-123", "Tao", "Taken")
            // A charger that another user holds already.
            held = cloud.addCharger(cloud.createUser("holder@example.com", "Secret-123", "Hal", "Holder"), 52371, "Held")
            cloud.createUser("scanner@example.com", "Secret-123", "Sid", "Scanner")
            // The charger whose QR code the camera shows.
            cloud.manufacture(52344, "QR44SC") { scanned = this }
        }

        /** The charger 52363 as the cloud stand-in holds it once linked. */
        private lateinit var updating: CloudStub.Charger
        private lateinit var skipped: CloudStub.Charger
        private lateinit var handed: CloudStub.Charger
        private lateinit var held: CloudStub.Charger
        private lateinit var scanned: CloudStub.Charger

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @After
    fun flagOff() {
        ProcessCameraProvider.show(null)
        FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.ENABLE_WELCOME_EMAIL_SCREEN.value)
        FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.ADD_CHARGER_NEW_FLOW.value)
    }

    /**
     * The home list's add button opens the scanner; the person refuses the camera and the code skips to typing the
     * charger's data, or allows it and the camera shows [qrCode], which the scanner reads.
     */
    private fun linkScreen(email: String = "owner@example.com", qrCode: Bitmap? = null, beforeScan: (Activity) -> Unit = {}): GalteRoActivity {
        val main = LoggedInApp.mainScreen(email, "Secret-123")
        val home = main.supportFragmentManager.fragments.filterIsInstance<LorveVexFragment>().first()
        // The empty list's button, or the add icon above a list.
        val buttons = listOf(R.id.action_button, R.id.first_image).map { home.requireView().requireViewById<View>(it) }
        assertTrue(AppStart.idleUntil { buttons.any(Screens::standing) })
        buttons.first(Screens::standing).performClick()
        beforeScan(main)
        val scan = AppStart.next()!!
        assertEquals(ScanChargerQrActivity::class.java, scan.javaClass)
        assertTrue(Screens.answerPermission(scan, allow = qrCode != null))
        qrCode?.let { ProcessCameraProvider.show(it) }
        val link = AppStart.next()!!
        assertEquals(GalteRoActivity::class.java, link.javaClass)
        // The link screen asks for the location to propose the country; the person refuses.
        Screens.answerPermission(link, allow = false)
        return link as GalteRoActivity
    }

    /** Sends the link: the button spins until the screen is gone; Android stops drawing a finished screen, Robolectric doesn't. */
    private fun confirm(link: GalteRoActivity) {
        ShadowChoreographer.setPaused(true)
        try {
            Screens.click("btnConfirm")
            assertTrue(AppStart.idleUntil { link.isFinishing })
            link.requireViewById<ViewGroup>(android.R.id.content).removeAllViews()
        } finally {
            ShadowChoreographer.setPaused(false)
        }
        // The frame asked for while paused waits on the clock: it moves on by a frame, and frames follow again.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
    }

    /** A page of the onboarding flow, once shown (its transition runs on the clock): the person taps its button. */
    private fun onPage(link: GalteRoActivity, title: Int, button: Int) {
        val shown = link.getString(title)
        val seen = AppStart.idleUntil(60_000, clockRuns = true) { Screens.draw(link); shown in Screens.texts() }
        assertTrue("$shown: ${Screens.texts()}", seen)
        assertTrue("${link.getString(button)} answers a tap", Screens.enabledText(link.getString(button)))
        Screens.clickText(link.getString(button))
    }

    /**
     * The onboarding has ended on the charger's control screen (or on [target], the home list, with no control screen
     * started): it is started and [screen] (where it ended) finishes.
     */
    private fun endedOnControlScreen(screen: Activity, target: Class<out Activity> = ZalraRiaActivity::class.java) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val started = mutableListOf<String?>()
        assertTrue(AppStart.idleUntil {
            started += generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }
            target.name in started
        })
        assertTrue(started.toString(), target == ZalraRiaActivity::class.java || ZalraRiaActivity::class.java.name !in started)
        assertTrue(screen.isFinishing)
    }

    private fun fill(serial: String, puk: String) {
        Screens.type("txfSerialNumber", serial)
        Screens.type("txfPuk", puk)
        Screens.pick("ddnCountry", "United Kingdom")
        Screens.pick("ddnTimeZone", "Europe/London")
    }

    @Test
    fun `a charger added with its serial number and PUK shows on the home list`() {
        val link = linkScreen()
        fill("52341", "AB12CD")
        AppStart.screenshot(link, File("target/screenshots/addcharger/link.png"))
        confirm(link)
        assertTrue(cloud.received.contains("POST /users/chargers/add"))
        // The link screen starts the main screen and the success screen above it: the success screen comes first.
        val added = LoggedInApp.follow()
        assertEquals(QuasaRixActivity::class.java, added.javaClass)
        AppStart.screenshot(added, File("target/screenshots/addcharger/added.png"))
        // Its layout is shared with the onboarding's success screen, whose continue button stays hidden here.
        assertFalse(added.requireViewById<View>(R.id.illustration_button).isShown)
        assertTrue(added.requireViewById<View>(R.id.illustration_second_button).isShown)
        // Later: the person leaves the success screen for the main screen beneath, which lists the new charger.
        added.requireViewById<View>(R.id.illustration_second_button).performClick()
        assertTrue(added.isFinishing)
        val main = LoggedInApp.follow()
        assertEquals(MainActivity::class.java, main.javaClass)
        assertTrue(AppStart.idleUntil { "Charger 52341" in AppStart.visibleTexts(main) })
        AppStart.screenshot(main, File("target/screenshots/addcharger/home.png"))
    }

    /**
     * The added charger's screen connects to it: the cloud reaches the charger, which applies the UK delay regulation, so
     * the regulation's info opens (the charger just linked is read from the cloud into the app's charger store first);
     * continuing opens the charger's control screen.
     */
    @Test
    fun `a charger added that applies the UK delay regulation shows the regulation's info, then its control screen`() {
        val link = linkScreen("uk@example.com")
        fill("52361", "UK61DR")
        confirm(link)
        val added = LoggedInApp.follow() as QuasaRixActivity
        added.requireViewById<View>(R.id.illustration_first_button).performClick()
        var info: PelmeNixInfoFragment? = null
        assertTrue(AppStart.idleUntil {
            info = added.supportFragmentManager.findFragmentByTag("TAG_DELAY_REGULATION_FRAGMENT") as? PelmeNixInfoFragment
            info?.dialog?.isShowing == true
        })
        val sheetView = info!!.requireView()
        assertEquals(added.getString(R.string.continue_button), sheetView.requireViewById<ButtonAtom>(R.id.labels_first_button).text.toString())
        assertEquals(added.getString(R.string.more_info), sheetView.requireViewById<ButtonAtom>(R.id.labels_second_button).text.toString())
        // Its more-info opens the regulation's article in the browser; the dialog stays.
        sheetView.requireViewById<View>(R.id.labels_second_button).performClick()
        assertTrue(regulationArticleOpened())
        sheetView.requireViewById<View>(R.id.labels_first_button).performClick()
        endedOnControlScreen(added)
    }

    /**
     * With the remote flag add_charger_new_flow on (RemoteConfig.isAddChargerNewFlowEnabled reads it), the link screen goes on
     * to the onboarding flow (QuabeTecScreen) in its place. The UK charger is offline to the cloud: the person connects it
     * over Bluetooth, and the app applies the delay regulation (s_reg) as it syncs it; its Ethernet is connected, so
     * connecting it to the cloud succeeds; after the automatic-updates page (skipped) and the flow's success page comes
     * the regulation's page, whose more-info opens the article and whose continue ends the flow on the charger's control
     * screen.
     */
    @Test
    fun `the onboarding flow connects a UK charger over Bluetooth, applies its delay regulation and ends on its control screen`() {
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ADD_CHARGER_NEW_FLOW.value] = FirebaseRemoteConfigValue("true")
        val link = linkScreen("flow@example.com")
        fill("52362", "UK62FL")
        val device = ChargerDevice(52362)
        AppStart.placeChargers(device)
        animationsOff()
        Screens.click("btnConfirm")
        onPage(link, R.string.quasa_rix_title, R.string.connect_to_bluetooth_button)
        onPage(link, R.string.cloud_setup_title, R.string.connect_to_cloud_button)
        assertTrue(device.received.toString(), "s_reg" in device.received)
        onPage(link, R.string.network_configuration_success_title, R.string.continue_button)
        // The app holds no automatic-updates setting read for the charger, so the flow offers them; the person skips.
        onPage(link, R.string.automatic_updates_title, R.string.skip)
        onPage(link, R.string.success_title, R.string.continue_button)
        onPage(link, R.string.delay_regulation_info_title, R.string.delay_regulation_info_more_info)
        assertTrue(regulationArticleOpened())
        Screens.clickText(link.getString(R.string.delay_regulation_info_continue))
        endedOnControlScreen(link)
        assertTrue(cloud.received.contains("POST /users/chargers/add"))
    }

    /**
     * A charger online to the cloud needs no Bluetooth or cloud set-up: the flow's first page goes on to the
     * automatic-updates page (the charger doesn't update its software by itself), whose enable turns them on in the
     * cloud; the success page then ends the flow on the charger's control screen (no delay regulation).
     */
    @Test
    fun `the onboarding flow turns on automatic updates for a charger online to the cloud`() {
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ADD_CHARGER_NEW_FLOW.value] = FirebaseRemoteConfigValue("true")
        val link = linkScreen("updates@example.com")
        fill("52363", "AU63UP")
        animationsOff()
        Screens.click("btnConfirm")
        onPage(link, R.string.quasa_rix_title, R.string.connect_to_bluetooth_button)
        onPage(link, R.string.automatic_updates_title, R.string.enable_automatic_updates)
        onPage(link, R.string.success_title, R.string.continue_button)
        assertTrue(updating.automaticUpdates)
        endedOnControlScreen(link)
    }

    /**
     * The flow's first page offers to connect the charger over Bluetooth or to skip: skipped, the set-up is left for
     * later, and the flow ends on the home list instead of the charger's control screen, after the regulation's page for
     * a charger that applies the UK delay regulation.
     */
    @Test
    fun `the onboarding flow skipped on its first page shows a UK charger's regulation page, then the home list`() {
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ADD_CHARGER_NEW_FLOW.value] = FirebaseRemoteConfigValue("true")
        val link = linkScreen("later@example.com")
        fill("52364", "UK64SK")
        animationsOff()
        Screens.click("btnConfirm")
        onPage(link, R.string.quasa_rix_title, R.string.skip_button)
        onPage(link, R.string.delay_regulation_info_title, R.string.delay_regulation_info_continue)
        endedOnControlScreen(link, MainActivity::class.java)
        assertEquals("later@example.com", skipped.owner.email)
    }

    /**
     * Once connected over Bluetooth, the flow offers to connect the charger to the cloud: skipped, no network success page
     * shows, and the flow goes on to the automatic-updates and success pages and ends on the charger's control screen.
     */
    @Test
    fun `the onboarding flow's cloud set-up skipped goes on to automatic updates and the control screen`() {
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ADD_CHARGER_NEW_FLOW.value] = FirebaseRemoteConfigValue("true")
        val link = linkScreen("nocloud@example.com")
        fill("52366", "NC66SK")
        AppStart.placeChargers(ChargerDevice(52366))
        animationsOff()
        Screens.click("btnConfirm")
        onPage(link, R.string.quasa_rix_title, R.string.connect_to_bluetooth_button)
        onPage(link, R.string.cloud_setup_title, R.string.skip_button)
        onPage(link, R.string.automatic_updates_title, R.string.skip)
        onPage(link, R.string.success_title, R.string.continue_button)
        endedOnControlScreen(link)
    }

    /** A QR code as a charger's label carries it: black modules on white, with its quiet zone. */
    private fun qrCode(content: String): Bitmap {
        val modules = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 480, 480)
        val pixels = IntArray(480 * 480) { if (modules[it % 480, it / 480]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, 480, 480, Bitmap.Config.ARGB_8888)
    }

    /** The camera shows the charger's QR code: the scanner reads it and the link screen opens with its serial number and PUK. */
    @Test
    fun `a charger's QR code read by the camera fills in the link screen, which adds the charger`() {
        val link = linkScreen("scanner@example.com", qrCode("""{"SerialNumber":"52344","UID":"QR44SC"}"""))
        assertTrue(Screens.texts().toString(), Screens.texts().containsAll(listOf("52344", "QR44SC")))
        Screens.pick("ddnCountry", "United Kingdom")
        Screens.pick("ddnTimeZone", "Europe/London")
        confirm(link)
        assertEquals("scanner@example.com", scanned.owner.email)
    }

    @Test
    fun `a serial number that is not a number is refused as no such charger and adds none`() {
        val link = linkScreen()
        fill("52A41", "AB12CD")
        Screens.click("btnConfirm")
        val refused = link.getString(R.string.no_charger_exists)
        assertTrue(AppStart.idleUntil { refused in Screens.texts() })
        assertFalse(link.isFinishing)
        AppStart.screenshot(link, File("target/screenshots/addcharger/refused.png"))
    }

    /**
     * The cloud refuses a charger that another user holds (code 2304, with the holder's masked e-mail): the link screen
     * names the holder, and its troubleshooting opens the already-linked sheet; the charger stays the holder's.
     */
    @Test
    fun `a charger another user holds is refused as linked already, naming the holder, and its troubleshooting opens the already-linked sheet`() {
        val link = linkScreen("taken@example.com")
        fill("52371", "TK71AL")
        Screens.click("btnConfirm")
        val named = link.getString(R.string.charger_already_linked_by) + " h***@example.com"
        assertTrue(Screens.texts().toString(), AppStart.idleUntil { named in Screens.texts() })
        Screens.clickText(link.getString(R.string.troubleshooting))
        val title = link.getString(R.string.charger_already_linked_title)
        assertTrue(Screens.texts().toString(), AppStart.idleUntil(60_000, clockRuns = true) { Screens.draw(link); title in Screens.texts() })
        AppStart.screenshot(link, File("target/screenshots/addcharger/already-linked.png"))
        assertFalse(link.isFinishing)
        assertEquals("holder@example.com", held.owner.email)
    }

    /**
     * The installer names the buyer, then links the charger: the link asks the cloud to send the buyer the welcome e-mail,
     * and the onboarding flow opens on the installer's success page, whose continue ends the flow on the charger's
     * control screen.
     */
    @Test
    fun `an installer is asked for the charger's buyer first, a malformed e-mail is refused, and the link sends them the welcome e-mail and shows the installer's success page`() {
        // The remote flag that asks installers for the buyer's e-mail before adding a charger (RemoteConfig reads it as
        // isWelcomeEmailScreenEnabled when the link sends the welcome e-mail).
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ENABLE_WELCOME_EMAIL_SCREEN.value] = FirebaseRemoteConfigValue("true")
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ADD_CHARGER_NEW_FLOW.value] = FirebaseRemoteConfigValue("true")
        val link = linkScreen("installer@example.com") {
            val welcome = AppStart.next()!!
            assertEquals(WelcomeEmailActivity::class.java, welcome.javaClass)
            val next = welcome.getString(R.string.welcome_email_continue)
            // A malformed e-mail is refused on the screen.
            welcome.typeText("buyer@example")
            welcome.tapText(next)
            assertTrue(AppStart.idleUntil { welcome.getString(R.string.invalid_email_error) in welcome.texts() })
            AppStart.screenshot(welcome, File("target/screenshots/addcharger/welcome-refused.png"))
            welcome.typeText("buyer@example.com")
            welcome.tapText(next)
        }
        fill("52365", "IN65ST")
        animationsOff()
        Screens.click("btnConfirm")
        onPage(link, R.string.installer_success_title, R.string.installer_continue_button)
        assertEquals(listOf(CloudStub.WelcomeEmail(handed.uid, "buyer@example.com", "en")), cloud.welcomeEmails)
        assertEquals("installer@example.com", handed.owner.email)
        endedOnControlScreen(link)
    }

    /** The screen the app starts next from [from] (the main screen started beneath it is passed over). */
    private fun nextScreen(from: Activity): Intent {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var next: Intent? = null
        assertTrue(AppStart.visibleTexts(from).toString(), AppStart.idleUntil(60_000) {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className != MainActivity::class.java.name }?.also { next = it } != null
        })
        return next!!
    }

    /**
     * The cloud says the added charger is offline, so the added screen's connect opens the connection flow, which reaches
     * [device] over Bluetooth and ends on the onboarding's success screen.
     */
    private fun connectedOverBluetooth(email: String, puk: String, device: ChargerDevice): Activity {
        val link = linkScreen(email)
        fill(device.serialNumber.toString(), puk)
        confirm(link)
        val added = LoggedInApp.follow() as QuasaRixActivity
        AppStart.placeChargers(device)
        animationsOff()
        added.requireViewById<View>(R.id.illustration_first_button).performClick()
        val success = LoggedInApp.open(nextScreen(added))
        assertEquals(ChargerConnectedSuccessBluetoothActivity::class.java, success.javaClass)
        val texts = AppStart.visibleTexts(success)
        assertTrue(texts.toString(), success.getString(R.string.connection_success_title) in texts)
        // The added screen finished as it started this one. Android stops drawing a finished screen, Robolectric doesn't:
        // the connection flow's endless animation left on it would ask for frames without end.
        assertTrue(added.isFinishing)
        added.requireViewById<ViewGroup>(android.R.id.content).removeAllViews()
        return success
    }

    /**
     * The success screen's network set-up finds the charger's Ethernet connected and opens the network success screen,
     * which goes on to the charger's control screen.
     */
    @Test
    fun `a charger added and connected ends on its success screen`() {
        val success = connectedOverBluetooth("reacher@example.com", "EF34GH", ChargerDevice(52342))
        success.requireViewById<View>(R.id.primary_button).performClick()
        val network = LoggedInApp.open(nextScreen(success))
        assertEquals(NetworkConnectivityConfigurationSuccessActivity::class.java, network.javaClass)
        network.requireViewById<View>(R.id.btn_finish).performClick()
        assertEquals(ZalraRiaActivity::class.java.name, nextScreen(network).component?.className)
    }

    /**
     * A Quasar with no network connected (no Ethernet cable, no Wi-Fi joined) and a SIM in its mobile dongle: the success
     * screen's network set-up opens the mobile-data screen for the onboarding, which turns mobile data on; the person gives
     * the SIM's PIN and APN, the charger connects, and the screen hands its success back. The automatic-updates step
     * follows (with no setting read from the charger yet it passes on), then the onboarding's success screen, whose
     * continue opens the charger's control screen.
     */
    @Test
    fun `a charger added with no network connected is set up on mobile data and ends on the onboarding's success screen`() {
        val device = ChargerDevice(52343).apply { ethernetPlugged = false; softwareVersion = "6.6.0" }
        val success = connectedOverBluetooth("mobile@example.com", "MD43SM", device)
        success.requireViewById<View>(R.id.primary_button).performClick()
        val asked = nextScreen(success)
        assertEquals(ChargerPriveRioActivity::class.java.name, asked.component?.className)
        val mobile = LoggedInApp.open(asked)
        val disconnected = mobile.getString(R.string.connection_status_disconnected)
        assertTrue("${AppStart.visibleTexts(mobile)} ${device.received}", mobile.shows(disconnected))
        AppStart.screenshot(mobile, File("target/screenshots/addcharger/onboarding-mobile.png"))
        assertTrue(device.gsmOn)
        mobile.tapTag("cllSimData")
        mobile.type(mobile.getString(R.string.gsm_pin), "1234")
        mobile.type(mobile.getString(R.string.gsm_apn), "internet")
        AppStart.screenshot(mobile, File("target/screenshots/addcharger/onboarding-sim.png"))
        mobile.tapTag("btnSave")
        assertTrue("${AppStart.visibleTexts(mobile)} ${device.received}", mobile.drawnUntil { mobile.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(mobile).resultCode)
        assertEquals("internet", device.gsmConfig!!["apn"].asString)
        assertEquals(0, device.wrongPins)
        // Android hands the result to the success screen, which opens the automatic-updates step above the main screen
        // (whose clear-top finishes the success screen).
        shadowOf(success).receiveResult(asked, shadowOf(mobile).resultCode, shadowOf(mobile).resultIntent)
        val updates = LoggedInApp.open(nextScreen(success))
        assertEquals(EnableAutomaticUpdatesOnboardingActivity::class.java, updates.javaClass)
        success.finish()
        success.requireViewById<ViewGroup>(android.R.id.content).removeAllViews()
        val done = LoggedInApp.open(nextScreen(updates))
        assertEquals(OnBoardingSuccessActivity::class.java, done.javaClass)
        assertTrue(updates.isFinishing)
        AppStart.screenshot(done, File("target/screenshots/addcharger/onboarding-success.png"))
        done.requireViewById<View>(R.id.illustration_button).performClick()
        assertEquals(ZalraRiaActivity::class.java.name, nextScreen(done).component?.className)
        assertTrue(done.isFinishing)
    }
}

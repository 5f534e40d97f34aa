package app.energy

import app.settings.enterPin
import app.settings.nodes
import app.settings.settingsSaved
import app.settings.settingsOn
import app.settings.controlPastOnboarding
import app.settings.installationOptionsFrom
import app.settings.installationOptions
import app.network.drawnUntil
import android.app.Activity
import com.privorio.main.container.presentation.MainActivity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.charger.controlScreen as openControlScreen
import app.charger.hasTag as tagShown
import app.charger.connectOverBluetooth
import bledevice.ChargerDevice
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import android.os.Looper
import app.charger.roots
import app.charger.pickFromMenu
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.wallboxutils.remoteconfig.AbTest
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import com.privorio.R
import com.talsano.surveys.Talsano
import com.privorio.pin_code.presentation.PinCodeActivity
import android.view.View
import com.privorio.obmerel.charger_installation_options.presentation.ElectricalConfigurationActivity
import com.privorio.uikit.molecules.molecule_cell.CellMolecule
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.zenririx.load_management.VellaRexActivity
import com.privorio.zenririx.eco_smart.EvmeRoConfigActivity
import com.privorio.zenririx.mid.presentation.PelreFenActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config

/** The charger's energy features, opened from its settings, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the settings are drawn on the control screen, with its Compose vector icons
class EnergyFeaturesTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger
        private lateinit var carport: CloudStub.Charger
        private lateinit var store: CloudStub.Charger
        private lateinit var shed: CloudStub.Charger
        private lateinit var hall: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            // A Pulsar Pro with a MID socket (part number PPR3...): its model offers power boost, Eco-Smart, the external meter and the MID meter.
            // Its software (6.6.0) switches phases on a three-phase installation (the stand-in's default electrical configuration).
            garage = cloud.addCharger(user, 20001, "Garage", partNumber = "PPR3-0-2-4").apply {
                externalMeterStatus = 1; externalMeterBidirectional = true; softwareVersion = "6.6.0"
                // Its firmware's build, which keys the solar installation the cloud detects at it.
                firmwareBuild = 370; solarInstallation = true
            }
            // A charging Pulsar Pro (its software reports live sessions), primary of a power sharing group not set up yet, whose live session says the external meter's measure is invalid;
            // its MID meter reads another serial number than the one configured (mid_status 2).
            carport = cloud.addCharger(user, 20002, "Carport", partNumber = "PPR3-0-2-4", statusId = 193).apply {
                externalMeterStatus = 1; powerSharingStatus = 4; activeFeatureDetail = 1; softwareVersion = "6.6.0"; midStatus = 2
            }
            // A Quasar 2, the bidirectional charger, with power boost: its electrical configuration (three phases with
            // neutral, 220 V, 50 Hz) is set over the cloud.
            store = cloud.addCharger(user, 20003, "Store", partNumber = "QSX2-0-J-2-4-002-D").apply {
                softwareVersion = "1.2.0"; externalMeterStatus = 1; powerBoost = true; houseMaxCurrent = 32
                electricalPhase = 3; electricalVoltage = 5; electricalFrequency = 0
            }
            // A Pulsar Pro whose bidirectional external meter fails (external_meter_status 2).
            shed = cloud.addCharger(user, 20004, "Shed", partNumber = "PPR3-0-2-4").apply {
                externalMeterStatus = 2; externalMeterBidirectional = true; softwareVersion = "6.6.0"
            }
            // A Pulsar Pro with a meter, primary of a power sharing group that is set up (power_sharing_status 3).
            hall = cloud.addCharger(user, 20005, "Hall", partNumber = "PPR3-0-2-4").apply {
                externalMeterStatus = 1; powerSharingStatus = 3; powerSharingChargers = 2; softwareVersion = "6.6.0"
            }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @After
    fun reset() = FirebaseRemoteConfig.getInstance().all.clear()

    /** Logs in and opens the charger from the home list: the control screen, as the home list asks for it, once it is connected over the cloud. */
    private fun controlScreen(charger: String): Pair<Activity, Activity> {
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        val control = openControlScreen(main, charger)
        assertEquals(ZalraRiaActivity::class.java, control.javaClass)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(30_000) { control.hasTag("btnTopBarConfig") })
        return main to control
    }

    /** Leaves the screens a test opened, so that nothing of them runs on into the next test's start. */
    private fun leave(vararg screens: Activity) {
        screens.forEach { it.finish() }
        AppStart.idleUntil(2_000) { screens.all { it.isDestroyed } }
    }

    private fun Activity.saveDisabled() =
        nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "btnSave" && SemanticsProperties.Disabled in it.config }

    /**
     * Runs [action] of the element that shows [text] (or of the nearest element around it that has it), once it is
     * enabled: a disabled Compose element keeps its actions in the semantics, but a person can't use it.
     */
    private fun <T : Function<Boolean>> Activity.act(text: String, action: SemanticsPropertyKey<AccessibilityAction<T>>, run: (T) -> Unit) {
        var done = false
        assertTrue("$text in ${AppStart.visibleTexts(this)}", drawnUntil {
            var node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            while (node != null && node.config.getOrNull(action) == null) node = node.parent
            node?.takeIf { SemanticsProperties.Disabled !in it.config }?.config?.get(action)?.action?.let { run(it); done = true }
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
        assertTrue(tag, drawnUntil {
            val tagged = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            var node = tagged?.let { inner(it) } ?: tagged
            while (node != null && node.config.getOrNull(action) == null) node = node.parent
            node?.takeIf { SemanticsProperties.Disabled !in it.config }?.config?.get(action)?.action?.let { run(it); done = true }
            done
        })
    }

    private fun Activity.tapTag(tag: String) = actOnTag(tag, SemanticsActions.OnClick) { it.invoke() }

    private fun Activity.typeTag(tag: String, text: String) = actOnTag(tag, SemanticsActions.SetText) { it.invoke(AnnotatedString(text)) }

    /** Opens the information sheet that the element tagged [tag] opens, which shows [title], and closes it with the back button. */
    private fun Activity.infoSheet(tag: String, title: String) {
        tapTag(tag)
        assertTrue(AppStart.visibleTexts(this).toString(), drawnUntil(20_000) { title in AppStart.visibleTexts(this) })
        (this as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.visibleTexts(this).toString(), drawnUntil(20_000) { title !in AppStart.visibleTexts(this) })
    }

    /**
     * Load management (the settings' energy row) hands a charger that shares no power to power boost; switched on there
     * with the house's maximum current, the charger in the cloud holds both, and the screen shows them back. A current
     * above the limit the screen names (6 to 255 A) is refused: nothing reaches the charger. Its information sheets (the top
     * bar's, and how the house's maximum current is calculated) open and close.
     */
    @Test
    fun `load management opens power boost, whose house maximum current reaches the cloud`() {
        val (main, control) = controlScreen("Garage")
        val screen = settingsOn(control)
        screen.tap(screen.getString(R.string.vella_rex_title))
        val title = screen.getString(R.string.power_boost_title)
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(40_000) { title in AppStart.visibleTexts(screen) && screen.hasTag("cllSyroLiaEnabled") })
        screen.infoSheet("btnInfo", screen.getString(R.string.power_boost_info_title))
        screen.tapTag("cllSyroLiaEnabled")
        screen.infoSheet("txlCalculations", screen.getString(R.string.syro_lia_installation_info_screen_title))
        val writes = { cloud.received.count { it == "POST /chargers/config/20001" } }
        val before = writes()
        screen.typeTag("txfMaxCurrentPerCharger", "300")
        assertTrue(screen.drawnUntil { screen.saveDisabled() })
        assertTrue(cloud.received.toString(), writes() == before && !garage.powerBoost)
        screen.typeTag("txfMaxCurrentPerCharger", "40")
        assertTrue(screen.drawnUntil { !screen.saveDisabled() })
        screen.tap(screen.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.powerBoost && garage.houseMaxCurrent == 40 })
        // Saved, power boost leaves for the settings, which say so; opened again, it shows the charger's current back.
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.settingsSaved())
        screen.tap(screen.getString(R.string.vella_rex_title))
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(40_000) { "40" in AppStart.visibleTexts(screen) })

        // Left with nothing unsaved, power boost counts the visit for the surveys (UpdateSyroLiaAccessCounterUseCase): the
        // survey SDK gets the first visit's event and the charger's meter status. On a phone the screen's exit takes its
        // frames while the counter's stored values come and go on the IO threads; Robolectric's Choreographer, unpaused,
        // runs each frame at once (moving the clock a frame on), so the exit and the view model's clear would come first.
        // Paused, the frames wait on the clock, which stays until the event is in (the IO threads' pace varies with the
        // machine's load, the exit's frames on a phone take longer than those round trips).
        synchronized(Talsano) { Talsano.traits.clear(); Talsano.events.clear() }
        val access = "event_new_pb_settings_access_days_count_1"
        ShadowChoreographer.setPaused(true)
        try {
            (screen as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            assertTrue(Talsano.events.toString(), AppStart.idleUntil(20_000) { synchronized(Talsano) { Talsano.events.any { it.first == access } } })
        } finally {
            ShadowChoreographer.setPaused(false)
        }
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        assertEquals(Talsano.traits.toString(), "detected", synchronized(Talsano) { Talsano.traits["power_meter_status"] })
        leave(control, main)
    }

    /**
     * The charger's meters. Eco-Smart, with the charger's bidirectional external meter: switched on from the control
     * screen's solar-charging banner, then (the settings' energy row) in the full green mode, the charger in the cloud holds both, and the screen shows them back; its active
     * phases (the phase switch of a three-phase installation) set to one reach the charger in the cloud too. The MID
     * meter (the activity the control screen's MID card opens): enabled only with a serial number (an empty one can't be
     * confirmed) and a safety margin (its auto-stop, 30 minutes before the end), the cloud holds both and the screen shows
     * them back. The phases' and the MID meter's information sheets open and close; a MID meter no longer detected opens
     * the meters' information.
     */
    @Test
    fun `Eco-Smart, its phases and the MID meter set from the charger reach the cloud`() {
        // The remote config serves the phase switch's flag (the Eco-Smart screen reads it as isWelcomeEmailEnabled).
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.EVMERO_PHASE_SWITCH.value] = FirebaseRemoteConfigValue("true")
        // The solar-charging banner's flag, and its eligibility by the solar installation the cloud detects (A/B variant A).
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.SOLAR_CHARGING_BANNER.value] = FirebaseRemoteConfigValue("true")
        FirebaseRemoteConfig.getInstance().all[AbTest.PV_DETECTION_TOOL.value] = FirebaseRemoteConfigValue("A")
        val (main, opened) = controlScreen("Garage")
        var control = opened
        // The control screen's solar-charging banner (bidirectional meter, Eco-Smart off): its action opens Eco-Smart (its
        // activity), switched on there and saved: the charger in the cloud holds it.
        val banner = control.getString(R.string.solar_charging_banner_title)
        // The banner's view model decides once, when the control screen makes it. In a full suite (never in this class
        // alone) that decision has now and then not come: its checks' calls stopped after the solar-installation lookup,
        // with nothing thrown (cause not found; the threads in its parts are printed). A control screen opened again
        // decides again.
        if (!AppStart.idleUntil(30_000, clockRuns = true) { banner in AppStart.visibleTexts(control) }) {
            System.err.println("Solar-charging banner not shown; the cloud had: ${cloud.received}")
            Thread.getAllStackTraces().filter { (_, stack) -> stack.any { "datastore" in it.className || "quatevan" in it.className || "SolarCharging" in it.className } }
                .forEach { (thread, stack) -> System.err.println("$thread\n  " + stack.take(20).joinToString("\n  ")) }
            leave(control)
            control = openControlScreen(main as MainActivity, "Garage")
        }
        val shown = AppStart.idleUntil(30_000, clockRuns = true) { banner in AppStart.visibleTexts(control) }
        assertTrue(cloud.received.toString(), shown)
        control.tap(control.getString(R.string.solar_charging_banner_action))
        val fromBanner = LoggedInApp.follow()
        assertEquals(EvmeRoConfigActivity::class.java, fromBanner.javaClass)
        assertTrue(AppStart.idleUntil(20_000) { fromBanner.hasTag("cllEvmeRoEnabled") })
        fromBanner.tapTag("cllEvmeRoEnabled")
        fromBanner.tap(fromBanner.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.ecoSmart })
        // Saved, the activity closes itself.
        assertTrue(AppStart.idleUntil { fromBanner.isFinishing })

        val screen = settingsOn(control)
        screen.tap(screen.getString(R.string.evme_ro_title))
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { screen.hasTag("cllEvmeRoEnabled") && screen.hasTag("cllFullGreen") })

        // The phase switch (Eco-Smart's active phases, three by default, open once it is switched on): one phase
        // reaches the charger in the cloud.
        assertTrue(screen.drawnUntil { screen.getString(R.string.phase_3_description) in AppStart.visibleTexts(screen) })
        screen.tapTag("lblActivePhases")
        val onePhase = screen.getString(R.string.eco_smart_phases_one_phase_title)
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { onePhase in AppStart.visibleTexts(screen) })
        // Its information sheet (the phases screen's top bar, once Eco-Smart's has left with the transition) opens and closes.
        assertTrue(screen.drawnUntil(20_000) { screen.nodes().count { it.config.getOrNull(SemanticsProperties.TestTag) == "btnInfo" } == 1 })
        screen.infoSheet("btnInfo", screen.getString(R.string.fases_titulo))
        screen.tap(onePhase)
        screen.tap(screen.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.phaseSwitch })
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { screen.getString(R.string.phase_1_description) in AppStart.visibleTexts(screen) })

        screen.tapTag("cllFullGreen")
        screen.tap(screen.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.ecoSmart && garage.ecoSmartMode == 1 })
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.settingsSaved())

        // The control screen's navigation opens the MID settings as an activity (Route.PelreFen).
        val mid = LoggedInApp.open(Intent(control, PelreFenActivity::class.java))
        mid.tapTag("cllMidEnabled")
        val confirmDisabled = { mid.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "btnConfirm" && SemanticsProperties.Disabled in it.config } }
        assertTrue(AppStart.visibleTexts(mid).toString(), AppStart.idleUntil { confirmDisabled() })
        mid.typeTag("txfSerialNumber", "MID-4711")
        assertTrue(AppStart.idleUntil { !confirmDisabled() })
        mid.tapTag("btnConfirm")
        // The safety margin: the MID meter's auto-stop, set on its own screen to stop 30 minutes early, shows back on the
        // MID screen and is saved with the serial number.
        mid.tapTag("lblAutoStop")
        assertTrue(AppStart.visibleTexts(mid).toString(), AppStart.idleUntil(20_000) { mid.hasTag("rgAutoStopMode") })
        mid.tapTag("cllTimeAutoStop")
        assertTrue(AppStart.visibleTexts(mid).toString(), AppStart.idleUntil { mid.hasTag("sldTime") })
        mid.actOnTag("sldTime", SemanticsActions.SetProgress) { it.invoke(30f) }
        mid.tapTag("btnSave")
        val margin = "30 " + mid.getString(R.string.power_unit_text)
        assertTrue(AppStart.visibleTexts(mid).toString(), AppStart.idleUntil(20_000) { margin in AppStart.visibleTexts(mid) })
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(mid).any { it.endsWith("MID-4711") } })
        mid.infoSheet("btnInfo", mid.getString(R.string.calda_tix_title))
        mid.tap(mid.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) {
            garage.midEnabled && garage.midSerialNumber == "MID-4711" && garage.midMargin == 30 && garage.midMarginUnit == 2
        })
        // Saved, the activity closes itself.
        assertTrue(AppStart.idleUntil { mid.isFinishing })

        // The MID meter no longer detected (mid_status 1): the MID screen opened again says so, and its button opens the
        // meters' information.
        garage.midStatus = 1
        val undetected = LoggedInApp.open(Intent(control, PelreFenActivity::class.java))
        undetected.tap(undetected.getString(R.string.more_info_about_meters_button_text))
        val metersInfo = undetected.getString(R.string.mid_meters_info_title)
        assertTrue(AppStart.visibleTexts(undetected).toString(), AppStart.idleUntil(20_000) { metersInfo in AppStart.visibleTexts(undetected) })
        garage.midStatus = 0
        leave(undetected, control, main)
    }

    /**
     * Eco-Smart's information sheet (its top bar's) opens and closes. Declaring a meter: Eco-Smart on a charger whose
     * external meter fails shows the meter's error above a toggle that can't be switched on; the error's button (the user
     * has a meter) opens the meter's troubleshooting sheet. Once the charger's meter measures one way only, Eco-Smart
     * opened again says so, and its button opens the incompatible meter's information.
     */
    @Test
    fun `Eco-Smart's information, a failing meter's troubleshooting and a one-way meter's incompatibility`() {
        val (main, control) = controlScreen("Shed")
        val screen = settingsOn(control)
        screen.tap(screen.getString(R.string.evme_ro_title))
        val error = screen.getString(R.string.meter_error_title)
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { error in AppStart.visibleTexts(screen) && screen.hasTag("cllEvmeRoEnabled") })
        fun SemanticsNode.disabled(): Boolean = SemanticsProperties.Disabled in config || children.any { it.disabled() }
        assertTrue(screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "cllEvmeRoEnabled" }.disabled())
        screen.infoSheet("btnInfo", screen.getString(R.string.evmero_evmeroPage_ecoModeTitle))
        screen.tap(screen.getString(R.string.meter_error_button))
        val troubleshooting = screen.getString(R.string.meter_troubleshooting_info_header)
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { troubleshooting in AppStart.visibleTexts(screen) })
        assertTrue(cloud.received.toString(), !shed.ecoSmart)

        // The meter measures one way only now: back in the settings, Eco-Smart opened again says so; its button opens the
        // incompatible meter's information.
        shed.externalMeterStatus = 1; shed.externalMeterBidirectional = false
        val back = { (screen as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        back()
        assertTrue(screen.drawnUntil(20_000) { troubleshooting !in AppStart.visibleTexts(screen) })
        back()
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { screen.getString(R.string.solve_lia_title) in AppStart.visibleTexts(screen) })
        screen.tap(screen.getString(R.string.evme_ro_title))
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { screen.getString(R.string.meter_not_bidirectional_title) in AppStart.visibleTexts(screen) })
        screen.tap(screen.getString(R.string.meter_not_bidirectional_button))
        val incompatible = screen.getString(R.string.incompatible_meter_info_title)
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { incompatible in AppStart.visibleTexts(screen) })
        leave(control, main)
    }

    /**
     * The MID meter's configuration error card on the control screen opens the MID settings. The external meter's error
     * card (the live session says the meter's measure is invalid) opens load management, which hands the primary of a
     * power sharing group to power sharing (its information sheet opens and closes): 4 A per phase, below the least
     * current a charger takes, can't be saved; three chargers at 40 A per phase, 10 A at least each, reach the charger in
     * the cloud, and the screen shows them back. With the group incomplete again, power sharing opened again shows its
     * error, whose button opens its troubleshooting sheet, and clearing the configuration clears the group in the cloud.
     * Once the meter's queue fails, the card says so and opens Eco-Smart.
     */
    @Test
    fun `the meter error cards lead to the MID settings and to power sharing, whose group reaches the cloud and is cleared`() {
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        val control = openControlScreen(main, "Carport")
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { tagShown(control, "ctxInvalidMeasurementError") })
        // The MID configuration error card (the charger's MID meter has another serial number): its button opens the MID settings.
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { tagShown(control, "ctxMidConfigurationError") })
        control.tap(control.getString(R.string.mid_configuration_issue_button))
        val midSettings = LoggedInApp.follow()
        assertEquals(PelreFenActivity::class.java, midSettings.javaClass)
        leave(midSettings)
        control.tapTag("ctxInvalidMeasurementError")
        val screen = LoggedInApp.follow()
        assertEquals(VellaRexActivity::class.java, screen.javaClass)
        val title = screen.getString(R.string.power_sharing_title)
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil(30_000) { title in AppStart.visibleTexts(screen) && screen.hasTag("txfNumChargers") })
        screen.infoSheet("info_icon", screen.getString(R.string.power_sharing_access_label_title))
        val writes = { cloud.received.count { it == "POST /v4/chargers/${carport.uid}/power-sharing" } }
        screen.typeTag("txfNumChargers", "3")
        screen.typeTag("txfMaxCurrent", "4")
        assertTrue(AppStart.idleUntil { screen.saveDisabled() })
        assertTrue(cloud.received.toString(), writes() == 0)
        screen.typeTag("txfMaxCurrent", "40")
        screen.tapTag("cllMinCurrent10A")
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil { !screen.saveDisabled() })
        screen.tap(screen.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) {
            carport.powerSharingChargers == 3 && carport.powerSharingMaxCurrent == 40 && carport.powerSharingMinCurrent == 10
        })
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil(20_000) { "40" in AppStart.visibleTexts(screen) && "3" in AppStart.visibleTexts(screen) })
        // Saved, load management closes itself.
        assertTrue(AppStart.idleUntil { screen.isFinishing })
        leave(screen)
        // The group is incomplete again (power_sharing_status 4; the app offers clearing only then): opened again from the
        // card, power sharing shows its error, and clearing the configuration (its cell, then the dialog's delete) clears
        // the group on the charger in the cloud.
        carport.powerSharingStatus = 4
        control.tapTag("ctxInvalidMeasurementError")
        val again = LoggedInApp.follow()
        assertTrue(AppStart.visibleTexts(again).toString(), AppStart.idleUntil(30_000) { again.hasTag("ctxBravaLorConfigError") })
        // The error's button opens power sharing's troubleshooting sheet, which closes with the back button.
        again.tap(again.getString(R.string.power_sharing_error_button))
        val troubleshooting = again.getString(R.string.power_sharing_troubleshooting_screen_title)
        assertTrue(AppStart.visibleTexts(again).toString(), AppStart.idleUntil(20_000) { troubleshooting in AppStart.visibleTexts(again) })
        (again as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { troubleshooting !in AppStart.visibleTexts(again) })
        again.tapTag("cllResetConfig")
        again.tap(again.getString(R.string.power_sharing_clear_configuration_title))
        again.tap(again.getString(R.string.common_delete))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { carport.powerSharingStatus == 0 && carport.powerSharingChargers == 1 })
        leave(again)

        // The meter's queue fails (the live session's feature detail 12): once the control screen's poll (on the app's
        // clock) reads it, the card says so, and opens Eco-Smart's screen.
        carport.activeFeatureDetail = 12
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(30_000, clockRuns = true) { tagShown(control, "ctxMeterFailedError") })
        control.tapTag("ctxMeterFailedError")
        val ecoSmart = LoggedInApp.follow()
        assertEquals(EvmeRoConfigActivity::class.java, ecoSmart.javaClass)
        assertTrue(AppStart.visibleTexts(ecoSmart).toString(), AppStart.idleUntil(20_000) { ecoSmart.getString(R.string.eco_smart_top_bar_title) in AppStart.visibleTexts(ecoSmart) })
        leave(ecoSmart, control, main)
    }

    /**
     * Dynamic power sharing, which the Pulsar Pro offers over Bluetooth only (its version table): on the charger linked
     * over Bluetooth, the primary of a power sharing group with a meter, load management opens power sharing, whose
     * dynamic power sharing cell opens its screen (its information sheet opens and closes); switched on there with the
     * installation's maximum current (ICP) of 40 A and saved with the group, the charger holds it.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun `dynamic power sharing, over Bluetooth, sets the installation's maximum current on the charger`() {
        val device = ChargerDevice(20005).apply {
            powerSharingStatus = 3; externalMeterStatus = 1; softwareVersion = "6.6.0"
            settings["psh"] = JsonParser.parseString("""{"minI":6,"mcpp":32,"nchg":2,"icp":-32,"dyps":0}""")
        }
        val (main, control) = controlScreen("Hall")
        connectOverBluetooth(device)
        val screen = settingsOn(control)
        screen.tap(screen.getString(R.string.vella_rex_title))
        assertTrue("${AppStart.visibleTexts(screen)} ${device.received}", screen.drawnUntil(60_000) { screen.hasTag("lblDPS") })
        screen.tapTag("lblDPS")
        assertTrue("${AppStart.visibleTexts(screen)} ${device.received}", screen.drawnUntil(20_000) { screen.hasTag("cllFentaDexEnabled") })
        screen.infoSheet("btnInfo", screen.getString(R.string.brirevan_screen_title))
        screen.tapTag("cllFentaDexEnabled")
        screen.act(screen.getString(R.string.dps_max_current_label), SemanticsActions.SetText) { it.invoke(AnnotatedString("40")) }
        (screen as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        screen.tap(screen.getString(R.string.save))
        assertTrue(device.settings["psh"].toString(), AppStart.idleUntil(20_000) { device.settings["psh"]?.asJsonObject?.get("icp")?.asInt == 40 })
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.settingsSaved())
        leave(control, main)
    }

    /** Picks [item] from the drop-down menu tagged [tag]. */
    private fun Activity.pick(tag: String, item: String) = pickFromMenu(item) { tapTag(tag) }

    /**
     * The installation options (the settings' row) of a Quasar 2, the bidirectional charger, whose electrical
     * configuration is set over the cloud: the screen shows the charger's serial number and the electrical settings,
     * which open the configuration the charger holds (three phases with neutral, 220 V, 50 Hz); 230 V picked there
     * reaches the charger in the cloud. Its power boost's house maximum current is changed only with the installer's PIN;
     * with no meter detected, power boost opens the meters' information.
     */
    @Test
    fun `a Quasar 2's installation options set its electrical configuration, its power boost asks for the installer's PIN`() {
        val (main, screen) = storeSettings()
        val options = installationOptionsFrom(screen)
        val electrical = options.requireViewById<CellMolecule>(R.id.cll_zenro_rex_settings)
        assertTrue(AppStart.visibleTexts(options).toString(), AppStart.idleUntil(30_000) { electrical.isShown && "20003" in AppStart.visibleTexts(options) })
        // Over the cloud, the grid codes need Bluetooth: the message that switches to it says so.
        val switch = listOf(R.string.bluetooth_switch_title, R.string.bluetooth_switch_description).map { options.getString(it) }
        assertTrue(AppStart.visibleTexts(options).toString(), AppStart.idleUntil { AppStart.visibleTexts(options).containsAll(switch) })
        AppStart.screenshot(options, java.io.File("target/screenshots/energy/installation-options.png"))
        val config = savedAt230Volts(electrical)
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { store.electricalVoltage == 6 && store.electricalPhase == 3 && store.electricalFrequency == 0 })
        assertTrue(AppStart.idleUntil { config.isFinishing })
        leave(config, options)

        // Power boost (load management, as on the Garage; on here): on a Quasar 2, the house's maximum current asks for the
        // installer's PIN (1 and the serial number's last three digits) when its field takes the focus; given, 40 A is saved.
        val pin = screen.powerBoostPin()
        pin.enterPin("1003")
        assertTrue(AppStart.idleUntil { pin.isFinishing })
        screen.typeTag("txfMaxCurrentPerCharger", "40")
        screen.tap(screen.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { store.powerBoost && store.houseMaxCurrent == 40 })
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.settingsSaved())
        // With no meter detected (external_meter_status 0), power boost opened again says so; its button opens the meters' information.
        store.externalMeterStatus = 0
        screen.tap(screen.getString(R.string.vella_rex_title))
        val notDetected = screen.getString(R.string.power_boost_not_detected_primary_button)
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(40_000) { notDetected in AppStart.visibleTexts(screen) })
        screen.tap(notDetected)
        val meters = screen.getString(R.string.power_boost_meters_info_title)
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.drawnUntil(20_000) { meters in AppStart.visibleTexts(screen) })
        store.externalMeterStatus = 1
        leave(pin, screen, main)
    }

    /**
     * The electrical configuration of a Quasar 2 linked over Bluetooth: the installation options' electrical settings
     * open the configuration the charger holds (three phases with neutral, 220 V, 50 Hz); 230 V picked there reaches the
     * charger as its real voltage and frequency (230 V, 50 Hz), not as the options' ids.
     */
    @Test
    fun `a Quasar 2's electrical configuration set over Bluetooth reaches the charger in volts and hertz`() {
        val device = ChargerDevice(20003).apply {
            softwareVersion = "1.2.0"
            settings["grid_conf"] = JsonParser.parseString("""{"type":3,"voltage":5,"frequency":0}""")
        }
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        val (control, options) = installationOptions(main, device, "Store")
        val electrical = options.requireViewById<CellMolecule>(R.id.cll_zenro_rex_settings)
        assertTrue(AppStart.visibleTexts(options).toString(), AppStart.idleUntil(30_000) { electrical.isShown })
        val config = savedAt230Volts(electrical)
        val held = { device.settings["grid_conf"]!!.asJsonObject }
        assertTrue("${held()} ${device.received}", AppStart.idleUntil(60_000) { held()["voltage"].asInt == 230 && held()["frequency"].asInt == 50 && held()["type"].asInt == 3 })
        assertTrue(AppStart.idleUntil { config.isFinishing })
        // The app reports it to the cloud as well, by the options' ids (230 V is 6): the cloud's is put back for the other cases.
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { store.electricalVoltage == 6 })
        store.electricalVoltage = 5
        leave(config, options, control, main)
    }

    /**
     * The [electrical] settings cell opens the electrical configuration, which shows the charger's (three phases with
     * neutral, 220 V, 50 Hz); 230 V is picked there and saved. Returns the configuration screen.
     */
    private fun savedAt230Volts(electrical: CellMolecule): Activity {
        electrical.requireViewById<View>(R.id.content_layout).performClick()
        val config = LoggedInApp.follow()
        assertEquals(ElectricalConfigurationActivity::class.java, config.javaClass)
        val shown = listOf(config.getString(R.string.phase_dc_triphase_neutral_text), "220 V", "50 Hz")
        assertTrue(AppStart.visibleTexts(config).toString(), AppStart.idleUntil(20_000) { AppStart.visibleTexts(config).containsAll(shown) })
        config.pick("ddnVoltage", "230 V")
        config.tapTag("btnSave")
        return config
    }

    /**
     * Logs in and opens the Quasar 2's settings from the home list (past its onboarding). Returns the main and control screens.
     */
    private fun storeSettings(): Pair<Activity, Activity> {
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        return main to settingsOn(controlPastOnboarding(main, "Store"))
    }

    /** Power boost opened from the settings: its house maximum current, taken, asks for the installer's PIN. Returns the PIN screen. */
    private fun Activity.powerBoostPin(): Activity {
        tap(getString(R.string.vella_rex_title))
        assertTrue(AppStart.visibleTexts(this).toString(), drawnUntil(40_000) { hasTag("txfMaxCurrentPerCharger") })
        actOnTag("txfMaxCurrentPerCharger", SemanticsActions.RequestFocus) { it.invoke() }
        return LoggedInApp.follow().also { assertEquals(PinCodeActivity::class.java, it.javaClass) }
    }

    /**
     * The installer's PIN that a Quasar 2's power boost asks for refuses a wrong PIN with its error; three wrong ones
     * start the lock-out countdown. Left by its top bar, and asked for again within the lock-out, it counts down at once.
     */
    @Test
    fun `the installer's PIN refuses a wrong PIN and locks out after three`() {
        val (main, screen) = storeSettings()
        var pin = screen.powerBoostPin()
        pin.enterPin("0000")
        assertTrue(AppStart.idleUntil { pin.getString(R.string.pin_code_incorrect) in AppStart.visibleTexts(pin) && !pin.isFinishing })
        repeat(2) { pin.enterPin("9999") }
        val countdown = Regex(Regex.escape(pin.getString(R.string.pin_code_countdown)) + " .*\\d.*")
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(pin).any { countdown.matches(it) } })
        AppStart.screenshot(pin, java.io.File("target/hpin/pin-locked.png"))
        pin.requireViewById<View>(R.id.app_bar).requireViewById<View>(R.id.back_button).performClick()
        assertTrue(AppStart.idleUntil { pin.isFinishing })
        screen.actOnTag("txfMaxCurrentPerCharger", SemanticsActions.RequestFocus) { it.invoke() }
        pin = LoggedInApp.follow()
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(pin).any { countdown.matches(it) } })
        leave(pin, screen, main)
    }
}

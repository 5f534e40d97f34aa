package app.v2h

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import app.charger.clickTag
import app.charger.controlScreenAskedFor
import app.charger.hasTag
import app.charger.openSettings
import app.charger.roots
import app.charger.tapCharger
import app.di5.ResourceIds
import app.payments.LoggedInApp
import app.settings.enterPin
import app.settings.focus
import app.settings.settingsSaved
import app.settings.tap
import app.settings.type
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.Quasar2OnboardingActivity
import com.privorio.features.quasar2_onboarding.pru.presentation.PowerRecoveryUnitOnboardingActivity
import com.privorio.obmerel.charger_battery_ranges.presentation.ChargerZaltaLioActivity
import com.privorio.pin_code.presentation.PinCodeActivity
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * A Quasar 2, the bidirectional charger: its onboarding the first time it is opened, then vehicle-to-home
 * and the vehicle battery's range in its settings (control screen, top bar's settings, their rows), against the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VehicleToHomeTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("v2h@example.com", "Secret-123", "Vera", "Home")
            // Vehicle-to-home needs power boost and the grid codes on and a meter that measures both ways; over the cloud,
            // a Quasar 2 from software 0.9.0. The safety discharge is on: the installation's current can't be below power boost's.
            garage = cloud.addCharger(user, 20041, "Garage", partNumber = "QSX2-0-J-2-4-002-D").apply {
                softwareVersion = "1.2.0"
                powerBoost = true
                houseMaxCurrent = 32
                gridCodesEnabled = true
                externalMeterStatus = 1
                externalMeterBidirectional = true
                safetyDischarge = true
                v2hMaxCurrent = 32
                minBatteryLevel = 79
                maxBatteryLevel = 80
            }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private val opened = mutableListOf<Activity>()

    /** Drawn, the settings' animations keep asking for frames on the paused clock: the person leaves the screens. */
    @After
    fun leave() {
        opened.reversed().forEach { it.finish() }
        AppStart.idleUntil(1_000) { false }
    }

    /**
     * Lets the navigation's transition run (a second on the app's clock, moved on at once rather than at the wall
     * clock's pace) and draws the window, as Android would (Compose lays out when drawn).
     */
    private fun drawn(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStart.screenshot(activity, File("target/screenshots/v2h/$name.png"))
    }

    /**
     * Runs the app until [done] holds, for what the control screen shows after its next status poll (every 5 s on the
     * app's clock): the clock moves on half a second at a time, each step given a tenth of a second for the cloud's
     * answer, rather than at the wall clock's pace; false after 30 s on the app's clock.
     */
    private fun polled(done: () -> Boolean): Boolean {
        repeat(60) {
            if (AppStart.idleUntil(100, done = done)) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return false
    }

    /** Taps the screen's switch that is off (vehicle-to-home's), as a person would. */
    private fun switchOn(activity: Activity) {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        var tapped = false
        assertTrue(AppStart.idleUntil {
            roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
                ?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.also { tapped = true }
            tapped
        })
    }

    /** Taps the close button of the top bar titled [title] (a sheet's, not the control screen's own bar under it). */
    private fun closeTopBar(activity: Activity, title: String) {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        fun close(node: SemanticsNode) = all(node).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "btnBack" }
        var tapped = false
        assertTrue(title, AppStart.idleUntil {
            var bar = roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == title } == true }
            while (bar != null && close(bar) == null) bar = bar.parent
            bar?.let { close(it) }?.let { all(it) }?.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                ?.action?.invoke()?.also { tapped = true }
            tapped
        })
    }

    /** Draws the window once, as Android does each frame. */
    private fun drawn(activity: Activity) {
        val root = activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /**
     * Opened for the first time, the Quasar 2 shows its onboarding; left, the control screen opens, where the V2H card
     * (vehicle-to-home set up but off) opens the V2H setting in a sheet. In the settings,
     * vehicle-to-home shows the charger's setting; its installation current's field asks for the installer's PIN;
     * that field cleared, the save fails and nothing reaches the cloud;
     * switched on with an installation current below power boost's while the safety discharge is on, it is refused and
     * nothing reaches the cloud; with 40 A it is saved. The battery range shows the range the cloud holds; a lowest level raised to the highest one is refused (the charger's range check:
     * the lowest stays below the highest) and nothing reaches the cloud; lowered below it, the range is saved. Back on
     * the control screen with a car that can't discharge, the V2H card says so and opens the sheet on such cars. With a
     * car charging, vehicle-to-home on, the status card's discharge button starts discharging:
     * the cloud is told to (remote action 8), and the card shows it discharging; its stop stops it (remote action 2).
     * The grid lost and the power recovery unit connected, the unit's onboarding opens and backup power's notification
     * shows;
     * tapped, the ongoing outage's sheet tells the car battery's level and the time left; the status card's stop, confirmed
     * in the charger action confirmation sheet, stops backup power (remote action 2) and its resume resumes it (remote
     * action 1). When the grid comes back, the
     * grid-restored sheet shows; gone again with the home drawing too much, the consumption-exceeded sheet; with the car's
     * battery low, the low-battery sheet.
     */
    @Test
    fun `a Quasar 2 shows its onboarding, then vehicle-to-home and the battery range set in its settings reach the cloud, then it discharges and backs up the home`() {
        val main = LoggedInApp.mainScreen("v2h@example.com", "Secret-123").also { opened += it }
        main.tapCharger("Garage")
        var asked: ShadowActivity.IntentForResult? = null
        val onboardingName = Quasar2OnboardingActivity::class.java.name
        assertTrue(AppStart.idleUntil {
            shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.component?.className == onboardingName }?.also { asked = it } != null
        })
        val onboarding = LoggedInApp.open(asked!!.intent).also { opened += it }
        assertTrue(AppStart.idleUntil { onboarding.getString(R.string.primary_title) in AppStart.visibleTexts(onboarding) })
        drawn(onboarding, "quasar2-onboarding")
        (onboarding as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil { onboarding.isFinishing })
        shadowOf(main).receiveResult(asked!!.intent, Activity.RESULT_CANCELED, null)

        val control = controlScreenAskedFor("Garage").also { opened += it }
        // Vehicle-to-home set up (an installation current) but off: the control screen's V2H card offers to switch it
        // on; its action opens the V2H setting in a sheet over the control screen.
        val enable = control.getString(R.string.v2h_enable_action)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(30_000) { drawn(control); enable in AppStart.visibleTexts(control) })
        drawn(control, "v2h-card")
        control.tap(enable)
        val label = control.getString(R.string.discharge_amount_label)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { drawn(control); label in AppStart.visibleTexts(control) })
        drawn(control, "v2h-card-sheet")
        (control as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil { drawn(control); label !in AppStart.visibleTexts(control) })

        openSettings(control)
        drawn(control, "settings-quasar2")
        control.tap(control.getString(R.string.selta_to_title))
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { drawn(control); label in AppStart.visibleTexts(control) })
        drawn(control, "vehicle-to-home")

        switchOn(control)
        // On a Quasar 2 the installation's current asks for the installer's PIN (1 and the serial number's last three
        // digits) when its field takes the focus; given, it is taken (no warning that it is wrong).
        val toasts = ShadowToast.shownToastCount()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).clearNextStartedActivities()
        control.focus(label)
        val pin = LoggedInApp.follow()
        assertEquals(PinCodeActivity::class.java, pin.javaClass)
        drawn(pin, "pin-code")
        pin.enterPin("1041")
        assertTrue(AppStart.idleUntil { pin.isFinishing })
        AppStart.idleUntil(1_000) { false }
        assertEquals(toasts, ShadowToast.shownToastCount())
        // Cleared, the installation's current can't be saved: the save fails (the screen stays) and nothing reaches the cloud.
        val failed = control.getString(R.string.feature_save_failed)
        control.type(label, "")
        control.tap(control.getString(R.string.save))
        assertTrue(AppStart.idleUntil { drawn(control); failed in AppStart.visibleTexts(control) })
        assertFalse(cloud.received.toString(), garage.v2hEnabled || "PUT /v4/chargers/20041/power_infusion" in cloud.received)
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { drawn(control); failed !in AppStart.visibleTexts(control) })
        control.type(label, "20")
        control.tap(control.getString(R.string.save))
        assertTrue(AppStart.idleUntil { drawn(control); failed in AppStart.visibleTexts(control) })
        assertFalse(cloud.received.toString(), garage.v2hEnabled || "PUT /v4/chargers/20041/power_infusion" in cloud.received)

        control.type(label, "40")
        control.tap(control.getString(R.string.save))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.v2hEnabled && garage.v2hMaxCurrent == 40 })

        // Saved, the setting leaves for the settings, which say so; their battery range opens the vehicle battery's range.
        assertTrue(AppStart.visibleTexts(control).toString(), control.settingsSaved())
        control.tap(control.getString(R.string.battery_range_title))
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = null
        assertTrue(AppStart.idleUntil {
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ChargerZaltaLioActivity::class.java.name }
            intent != null
        })
        val range = LoggedInApp.open(intent!!).also { opened += it }
        assertTrue(AppStart.idleUntil { range.percent(R.id.tv_max_battery_percent) == "80%" && range.percent(R.id.tv_min_battery_percent) == "79%" })
        drawn(range, "battery-range")

        range.requireViewById<View>(R.id.imv_min_plus).performClick()
        val rangeToasts = ShadowToast.shownToastCount()
        range.requireViewById<View>(R.id.button).performClick()
        // Refused, the screen shows its error toast (and stays open).
        AppStart.idleUntil(2_000) { ShadowToast.shownToastCount() > rangeToasts }
        assertEquals(79, garage.minBatteryLevel)
        assertFalse(range.isFinishing)

        repeat(2) { range.requireViewById<View>(R.id.imv_min_less).performClick() }
        assertEquals("78%", range.percent(R.id.tv_min_battery_percent))
        range.requireViewById<View>(R.id.button).performClick()
        assertTrue(AppStart.idleUntil { range.isFinishing })
        assertEquals(78, garage.minBatteryLevel)
        assertEquals(80, garage.maxBatteryLevel)

        // Vehicle-to-home on but the car charging can't discharge (its live session says so): the control screen's V2H
        // card says the car isn't bidirectional; its more information opens the sheet on such cars, which its close
        // button closes.
        garage.statusId = 193
        garage.dischargeAvailability = 1
        control.onBackPressedDispatcher.onBackPressed()
        val nonBidi = control.getString(R.string.v2h_non_bidi_car_title)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(30_000) { drawn(control); nonBidi in AppStart.visibleTexts(control) })
        drawn(control, "v2h-card-non-bidi")
        control.tap(control.getString(R.string.more_info))
        val nonBidiInfo = control.getString(ResourceIds.calroDexInfoTitle)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { drawn(control); nonBidiInfo in AppStart.visibleTexts(control) })
        drawn(control, "v2h-non-bidi-info")
        closeTopBar(control, nonBidiInfo)
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { drawn(control); nonBidiInfo !in AppStart.visibleTexts(control) })
        garage.dischargeAvailability = null

        // A car charging and vehicle-to-home on, the control screen's status card offers discharging: its discharge half
        // tells the charger to discharge to the home (remote action 8). (The control screen's poll, on the app's clock, reads
        // the car able to discharge again.)
        assertTrue(AppStart.visibleTexts(control).toString(), polled { drawn(control); hasTag(control, "btnEnd") })
        drawn(control, "control-quasar2-charging")
        clickTag(control, "btnEnd")
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { 8 in garage.actions })
        // The charger discharges: the status card says so and offers to stop; its stop tells the charger to stop charging
        // or discharging (remote action 2) and the card leaves discharging. Then the car charges again.
        val discharging = control.getString(R.string.veltelio_waiting_charge_description_title)
        assertTrue(AppStart.visibleTexts(control).toString(), polled { drawn(control); discharging in AppStart.visibleTexts(control) })
        drawn(control, "control-quasar2-discharging")
        control.tap(control.getString(R.string.stop))
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.actions.last() == 2 })
        assertTrue(AppStart.visibleTexts(control).toString(), polled { drawn(control); discharging !in AppStart.visibleTexts(control) })
        garage.statusId = 193

        // The grid goes down and the charger's power recovery unit takes over, the car at 60% for an hour and a half more:
        // the unit's onboarding opens (its first time) and backup power's notification shows on the control screen; tapped,
        // the ongoing outage's sheet tells the car's battery level and the time left, as the live session reports them.
        garage.stateOfCharge = 60
        garage.timeToMinSoc = 5400
        garage.gridAvailable = false
        garage.pruConnected = true
        val pruName = PowerRecoveryUnitOnboardingActivity::class.java.name
        assertTrue(polled { shadowOf(app).nextStartedActivity?.component?.className == pruName })
        val outage = control.getString(R.string.error_text)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil { drawn(control); outage in AppStart.visibleTexts(control) })
        drawn(control, "grid-outage")
        control.tap(outage)
        val ongoing = control.getString(ResourceIds.prineNixOutageOngoingMessage, "60", "")
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil {
            drawn(control); AppStart.visibleTexts(control).any { it.startsWith(ongoing) && it.length > ongoing.length }
        })
        drawn(control, "grid-outage-ongoing")
        control.tap(control.getString(ResourceIds.prineNixDismissButton))
        assertTrue(AppStart.idleUntil { drawn(control); AppStart.visibleTexts(control).none { it.startsWith(ongoing) } })

        // With the grid down the status card offers only to stop backup power: its stop asks in the charger action
        // confirmation sheet, and nothing is sent until it is confirmed there; confirmed, the charger is told to stop
        // (remote action 2); paused, the card offers to resume backup power, which tells it to charge again (action 1).
        val stop = control.getString(R.string.stop)
        val resume = control.getString(R.string.resume)
        val sent = garage.actions.size
        assertTrue(AppStart.visibleTexts(control).toString(), polled { drawn(control); stop in AppStart.visibleTexts(control) })
        control.tap(stop)
        assertTrue(AppStart.idleUntil { hasTag(control, "mdlChargerActionConfirmation") })
        drawn(control, "stop-backup-power-sheet")
        assertEquals(cloud.received.toString(), sent, garage.actions.size)
        // The sheet sends the stop from its own scope, which its dismissal ends (ChargerActionConfirmationTest): the
        // request reaches the stand-in before the screen runs on.
        clickTag(control, "btnOk")
        val end = System.currentTimeMillis() + 20_000
        while (garage.actions.size == sent && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.actions.drop(sent) == listOf(2) })
        assertTrue(AppStart.visibleTexts(control).toString(), polled {
            drawn(control); AppStart.visibleTexts(control).let { resume in it && stop !in it }
        })
        drawn(control, "backup-power-stopped")
        control.tap(resume)
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { garage.actions.drop(sent) == listOf(2, 1) })
        assertTrue(AppStart.visibleTexts(control).toString(), polled { drawn(control); stop in AppStart.visibleTexts(control) })

        // The grid comes back: the notification gives way to the grid-restored sheet, which its button closes.
        garage.gridAvailable = true
        val restored = control.getString(ResourceIds.prineNixGridRestoredTitle)
        assertTrue(polled { drawn(control); restored in AppStart.visibleTexts(control) })
        assertFalse(outage in AppStart.visibleTexts(control))
        drawn(control, "grid-restored")
        control.tap(control.getString(ResourceIds.prineNixDismissButton))
        assertTrue(AppStart.idleUntil { drawn(control); restored !in AppStart.visibleTexts(control) })

        // The grid goes again and the home draws all that the unit gives (the live session's over-current at the remote
        // config's upper threshold, 100% by default): the notification can't tell the time left; tapped, the
        // consumption-exceeded sheet opens.
        garage.overCurrentPercentage = 100f
        garage.gridAvailable = false
        val unknownTime = control.getString(ResourceIds.UNKNOWN_TIME)
        assertTrue(polled { drawn(control); unknownTime in AppStart.visibleTexts(control) })
        control.tap(outage)
        val exceeded = control.getString(ResourceIds.prineNixConsumptionExceededTitle)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil { drawn(control); exceeded in AppStart.visibleTexts(control) })
        drawn(control, "consumption-exceeded")
        control.tap(control.getString(ResourceIds.prineNixDismissButton))
        assertTrue(AppStart.idleUntil { drawn(control); exceeded !in AppStart.visibleTexts(control) })

        // The draw falls back and the car's battery runs low (status 21, at 12% with no time left): the notification says
        // so; tapped, the low-battery sheet tells the battery's level.
        garage.statusId = 21
        garage.stateOfCharge = 12
        garage.timeToMinSoc = null
        garage.overCurrentPercentage = null
        val lowBattery = control.getString(ResourceIds.CONNECTED_LOW_BATTERY)
        assertTrue(AppStart.visibleTexts(control).toString(), polled {
            drawn(control); AppStart.visibleTexts(control).let { unknownTime !in it && lowBattery in it }
        })
        control.tap(outage)
        val low = control.getString(ResourceIds.prineNixBatteryLowMessage, "12")
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil { drawn(control); low in AppStart.visibleTexts(control) })
        drawn(control, "grid-outage-low-battery")
        control.tap(control.getString(ResourceIds.prineNixDismissButton))
        assertTrue(AppStart.idleUntil { drawn(control); low !in AppStart.visibleTexts(control) })
    }

    private fun Activity.percent(id: Int) = requireViewById<TextView>(id).text.toString()
}

package app.settings

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.charger.controlScreen
import app.charger.openSettings
import app.charger.pickFromMenu
import app.charger.roots
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The electricity cost's tariff set-up and summary, opened as a person does: the control screen's settings,
 * the tariff row (time-of-use tariffs on in the remote config), the electricity cost's tariff cell.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TariffConfigTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var carport: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("tou@example.com", "Secret-123", "Tess", "Tou")
            // A software version recent enough for the time zone, which the electricity cost checks first; no currency
            // yet (without one the tariff cell is off: the walk picks one first).
            carport = cloud.addCharger(user, 20031, "Carport").apply { softwareVersion = "6.6.0" }
            FirebaseRemoteConfig.getInstance().all["enable_tou_tariff"] = FirebaseRemoteConfigValue("true")
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove("enable_tou_tariff")
            cloud.stop()
        }
    }

    private var screen: Activity? = null

    @After
    fun leave() {
        screen?.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /**
     * A time-of-use tariff without seasons: provider and name, two rates that cover the day (rate 1 from midnight to
     * 07:00, rate 2 from 07:00 to midnight, weekends as weekdays). Saving is refused while a part of the day has no
     * rate; saved, the charger holds the tariff and the summary shows it. Seasons must cover the year before going on;
     * a rate's price above the maximum is refused. Before all that, the charger has no currency: the electricity cost
     * says so and its tariff cell is off; a currency picked there reaches the charger, system back leaves for the
     * settings list, and opened again from there the cell is on.
     */
    @Test
    fun `a time-of-use tariff is set and shown in its summary`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        val main = LoggedInApp.mainScreen("tou@example.com", "Secret-123")
        val first = controlScreen(main, "Carport").also { screen = it }
        openSettings(first)
        drawn(first, "settings")
        first.tap(first.getString(R.string.electricity_tariff_title))
        val cost = first.getString(R.string.electricity_cost_label)
        val noCurrency = first.getString(R.string.no_currency_message)
        drawn(first, "no-currency")
        assertTrue(texts(first).toString(), AppStart.idleUntil { noCurrency in texts(first) && enabled(first, cost) == false })
        first.tapIcon(first.getString(R.string.currency_label))
        first.tap("GBP - Pound sterling")
        // Written, the field shows the picked currency.
        assertTrue(texts(first).toString(), AppStart.idleUntil { "GBP - Pound sterling" in texts(first) && carport.currencyId == 2L })
        // System back leaves the electricity cost for the settings list; opened again from there: no warning, the
        // tariff cell on, the currency shown.
        val control = first
        (control as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        drawn(control, "settings-again")
        val tariffRow = control.getString(R.string.electricity_tariff_title)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(clockRuns = true) {
            AppStart.visibleTexts(control).let { tariffRow in it && cost !in it }
        })
        control.tap(tariffRow)
        drawn(control, "electricity-cost")
        assertTrue(texts(control).toString(), AppStart.idleUntil {
            noCurrency !in texts(control) && "GBP - Pound sterling" in texts(control) && enabled(control, cost) == true
        })
        control.tap(cost)

        // Type, then provider and name, then no seasons.
        drawn(control, "tariff-type")
        control.tap(control.getString(R.string.tariff_type_time_of_use))
        control.tap(control.getString(R.string.next))
        drawn(control, "provider")
        control.type(control.getString(R.string.electricity_provider_label) + "*", "Octopus")
        control.type(control.getString(R.string.tariff_name_label) + "*", "Agile")
        control.tap(control.getString(R.string.continue_button))
        drawn(control, "seasons")
        // Seasons: Continue stays off until they cover the year; season 1 from November to February (across the new
        // year) leaves season 2 March to October, and Continue comes on. Then no seasons after all.
        val next = control.getString(R.string.continue_button)
        control.tap(control.getString(R.string.seasonal_rates_option_yes))
        assertTrue(AppStart.idleUntil(clockRuns = true) { enabled(control, next) == false })
        pickMonth(control, R.string.start_month_label, R.string.month_november)
        pickMonth(control, R.string.end_month_label, R.string.month_february)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(clockRuns = true) {
            enabled(control, next) == true && AppStart.visibleTexts(control).containsAll(
                listOf(R.string.month_march, R.string.month_october).map(control::getString))
        })
        drawn(control, "seasons-yes")
        control.tap(control.getString(R.string.seasonal_rates_option_no))
        control.tap(control.getString(R.string.continue_button))

        // The rates: rate 1 starts with midnight to 07:00.
        val rate = control.getString(R.string.settings_tariffs_oe_rate)
        control.tap("$rate 1")
        drawn(control, "rate-1")
        // A price above the most a rate may cost (1000) is refused: the field says so and the rate can't be saved.
        inSheet(control) { typeIn(control.getString(R.string.energy_price_label), "1500") }
        val priceError = control.getString(R.string.energy_price_error)
        assertTrue(AppStart.idleUntil(clockRuns = true) {
            nodes(control).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == priceError } == true } &&
                enabled(control, control.getString(R.string.save)) == false
        })
        inSheet(control) { typeIn(control.getString(R.string.energy_price_label), "0.10") }
        inSheet(control) { toggle() }
        inSheet(control) { tapText(control.getString(R.string.save)) }
        drawn(control, "rates")
        val save = control.getString(R.string.settings_tariffs_oe_save_button)
        assertTrue("part of the day without a rate", AppStart.idleUntil(clockRuns = true) { enabled(control, save) == false })

        control.tap("$rate 2")
        inSheet(control) { tapText(control.getString(R.string.add_time_slot)) }
        pickTime(control, "07:00", 0)   // the end first: both times then read 00:00
        pickTime(control, "00:00", 7)   // the first 00:00 is the start
        inSheet(control) { typeIn(control.getString(R.string.energy_price_label), "0.30") }
        inSheet(control) { toggle() }
        drawn(control, "rate-2")
        inSheet(control) { tapText(control.getString(R.string.save)) }
        assertTrue(AppStart.idleUntil(clockRuns = true) { enabled(control, save) == true })
        control.tap(save)

        // Kept by the charger, and shown in the summary.
        assertTrue(AppStart.idleUntil(20_000) { carport.tariff != null })
        @Suppress("UNCHECKED_CAST")
        val seasons = (carport.tariff!!["rate"] as Map<String, Any?>)["seasons"] as List<Map<String, Any?>>
        val periods = seasons.single()["periods"] as List<Map<String, Any?>>
        assertEquals(setOf("00:00-07:00 0.1", "07:00-00:00 0.3"), periods.map { "${it["start_time"]}-${it["end_time"]} ${it["price"]}" }.toSet())
        val summary = control.getString(R.string.tariff_summary_title)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) {
            val texts = AppStart.visibleTexts(control)
            summary in texts && control.getString(R.string.tariff_type_tou) in texts && texts.any { "Octopus" in it } &&
                texts.any { it.startsWith("0.3 ") } && texts.any { it.startsWith("0.1 ") }
        })
        drawn(control, "summary")
    }

    /**
     * A flat tariff whose save the cloud refuses after the person left it: provider, name and price set, save tapped, and
     * system back pressed while the save runs; the refusal then comes, and the app stays, on the provider step, with the
     * error shown.
     */
    @Test
    fun `a tariff save refused after back shows the error on the step before`() {
        // GBP, as picked in the other case (the tariff cell is off without a currency), and no tariff yet (that case sets one).
        carport.currencyId = 2L
        carport.tariff = null
        try {
            val main = LoggedInApp.mainScreen("tou@example.com", "Secret-123")
            val control = controlScreen(main, "Carport").also { screen = it }
            openSettings(control)
            drawn(control, "refused-settings")
            control.tap(control.getString(R.string.electricity_tariff_title))
            drawn(control, "refused-electricity-cost")
            val cost = control.getString(R.string.electricity_cost_label)
            assertTrue(texts(control).toString(), AppStart.idleUntil { enabled(control, cost) == true })
            control.tap(cost)
            drawn(control, "refused-tariff-type")
            control.tap(control.getString(R.string.flat))
            control.tap(control.getString(R.string.next))
            drawn(control, "refused-provider")
            control.type(control.getString(R.string.electricity_provider_label) + "*", "Octopus")
            control.type(control.getString(R.string.tariff_name_label) + "*", "Flexible")
            control.tap(control.getString(R.string.continue_button))
            drawn(control, "refused-price")
            control.type(control.getString(R.string.energy_price_label) + "*", "0.25")
            val save = control.getString(R.string.energy_price_save)
            assertTrue(AppStart.idleUntil(clockRuns = true) { enabled(control, save) == true })
            carport.refusedTariffSaves = 1
            control.tap(save)
            // The cloud stand-in answers each call under its lock: held here, it answers nothing, so the save runs (its button
            // off) and back is pressed before the refusal comes.
            synchronized(cloud) {
                assertTrue(AppStart.idleUntil(clockRuns = true) { enabled(control, save) == false })
                (control as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            }
            val provider = control.getString(R.string.tariff_config_electricity_provider_title)
            val error = control.getString(R.string.error_generic)
            assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(clockRuns = true) {
                AppStart.visibleTexts(control).let { provider in it && error in it }
            })
            drawn(control, "refused-error")
            assertEquals(0, carport.refusedTariffSaves)
            assertNull(carport.tariff)
        } finally {
            carport.currencyId = null
        }
    }

    /** Lets the navigation's transition run and draws the window (Compose lays a new destination out when drawn). */
    private fun drawn(activity: Activity, name: String) {
        AppStart.idleUntil(1_000, clockRuns = true) { false }
        AppStart.screenshot(activity, File("target/screenshots/settings/tariff-$name.png"))
    }

    /** Picks [month] in season 1's drop-down labelled [label] (a mandatory field: its label ends in "*"). */
    private fun pickMonth(activity: Activity, label: Int, month: Int) = pickFromMenu(activity.getString(month)) {
        val text = activity.getString(label) + "*"
        val field = nodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The outermost clickable element that holds the label: the menu's anchor.
        val anchor = generateSequence(field) { it.parent }.lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertTrue(text, anchor?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true)
    }

    /** The texts of the nodes that [nodes] gives (a text field's too). */
    private fun texts(activity: Activity): List<String> = nodes(activity).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    /** Whether the button showing [text] is enabled (null while it is not shown). */
    private fun enabled(activity: Activity, text: String): Boolean? {
        var node = nodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node?.let { SemanticsProperties.Disabled !in it.config }
    }

    /** The Compose nodes of the dialogs shown over the activity (the rate's bottom sheet), then of its window. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val windows = ShadowDialog.getShownDialogs().filter(Dialog::isShowing).mapNotNull { it.window?.decorView } + activity.window.decorView
        return windows.flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Runs [act] on the rate's bottom sheet once it is there, until it takes. */
    private fun inSheet(activity: Activity, act: Sheet.() -> Boolean) {
        assertTrue(AppStart.idleUntil(clockRuns = true) { Sheet(nodes(activity)).act() })
    }

    private class Sheet(val nodes: List<SemanticsNode>) {
        private fun clickable(text: String): SemanticsNode? {
            var node = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            return node
        }

        fun tapText(text: String) = clickable(text)?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false

        fun typeIn(label: String, text: String): Boolean {
            var node = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
            return node?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: false
        }

        /** Taps the sheet's one switch (same slots on weekends). */
        fun toggle() = nodes.firstOrNull { SemanticsProperties.ToggleableState in it.config }
            ?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }

    /** Taps the time shown as [time] and picks [hour]:00 in the time picker it opens. */
    private fun pickTime(activity: Activity, time: String, hour: Int) {
        inSheet(activity) { tapText(time) }
        pickHourInTimePicker(hour)
        AppStart.idleUntil(500) { false }
    }
}

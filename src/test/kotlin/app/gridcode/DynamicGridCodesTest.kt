package app.gridcode

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.settings.enterPin
import app.settings.installationOptions
import app.settings.touchMiddle
import app.payments.LoggedInApp
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.privorio.R
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation.ChargerEvleViaActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeatureConfigurationActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeaturesActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation.ChargerEvleViaLogDetailActivity
import com.privorio.pin_code.presentation.PinCodeActivity
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A Quasar 2's dynamic grid codes, over Bluetooth with the device stand-in: choosing the regulation, reading
 * a change of its log, and its features' parameters read and set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DynamicGridCodesTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("grid@example.com", "Secret-123", "Gina", "Grid")
            cloud.addCharger(user, 20052, "Shed", partNumber = "QSX2-0-J-2-4-002-D").country = "GBR"
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private val opened = mutableListOf<Activity>()

    @After
    fun leave() = app.settings.leave(*opened.reversed().toTypedArray())

    /** The next activity the app starts, once it is [type]. */
    private fun started(type: Class<out Activity>): Intent {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = null
        assertTrue(AppStart.idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name }?.also { intent = it } != null })
        return intent!!
    }

    /**
     * Another regulation picked on the dynamic grid codes asks for the installer's PIN first (until it is given, the
     * charger keeps its regulation); with the PIN (1 and the serial number's last three digits) the charger applies the
     * regulation, logs the change and the screen shows it. A change of its log opens with who made it and the values
     * it changed. The regulation's features open with their parameters as the charger holds them; with the PIN they
     * can be changed: a value out of its range is refused, one within it reaches the charger.
     */
    @Test
    fun `a regulation and a feature's parameter set with the installer's PIN reach the charger`() {
        val device = ChargerDevice(20052)
        val main = LoggedInApp.mainScreen("grid@example.com", "Secret-123").also { opened += it }
        // The installation options' dynamic grid codes' cell opens them.
        val (control, options) = installationOptions(main, device, "Shed")
        opened += listOf(control, options)
        options.touchMiddle(R.id.cll_evle_via, device)
        val screen = LoggedInApp.follow().also { opened += it }
        assertEquals(ChargerEvleViaActivity::class.java, screen.javaClass)
        assertTrue("${AppStart.visibleTexts(screen)} ${device.received}", AppStart.idleUntil(60_000) { "EN 50549-1" in AppStart.visibleTexts(screen) })
        AppStart.screenshot(screen, File("target/screenshots/gridcode/grid-code-regulation.png"))
        // The screen is titled and its three buttons say what they do.
        assertTrue(screen.getString(R.string.dynamic_grid_codes_title) in AppStart.visibleTexts(screen))
        assertTrue(listOf(R.id.button_first, R.id.button_second, R.id.button_third).all { screen.requireViewById<TextView>(it).text.isNotEmpty() })
        val dropdown = screen.requireViewById<DropdownAtom>(R.id.dropdown)

        dropdown.selectIndex(1)
        val pin = LoggedInApp.open(started(PinCodeActivity::class.java))
        AppStart.idleUntil(1_000) { false }
        assertEquals(1, device.gridRegulation)
        pin.enterPin("1052")
        assertTrue(AppStart.idleUntil { pin.isFinishing })
        assertTrue(AppStart.idleUntil { device.gridRegulation == 2 })
        assertEquals(2, device.gridCodeLogs.size)
        assertTrue(AppStart.idleUntil { "VDE-AR-N 4105" in AppStart.visibleTexts(screen) })

        // The log of changes: a change's detail tells who made it and what changed.
        screen.requireViewById<TabLayout>(R.id.segmented_control).getTabAt(1)!!.select()
        assertTrue(AppStart.idleUntil { "installer@example.com" in AppStart.visibleTexts(screen) })
        screen.tapRow("installer@example.com")
        val detail = LoggedInApp.open(started(ChargerEvleViaLogDetailActivity::class.java)).also { opened += it }
        assertTrue(AppStart.visibleTexts(detail).toString(), AppStart.idleUntil { AppStart.visibleTexts(detail).containsAll(listOf("Ian Installer", "installer@example.com", detail.getString(R.string.universal_gridcode_regulation), "0", "1")) })
        AppStart.screenshot(detail, File("target/screenshots/gridcode/grid-code-log-detail.png"))
        detail.finish()

        // The regulation's features: each opens with its parameters as the charger holds them.
        screen.requireViewById<TabLayout>(R.id.segmented_control).getTabAt(0)!!.select()
        AppStart.idleUntil(1_000) { false }
        screen.requireViewById<View>(R.id.button_third).performClick()
        val features = LoggedInApp.open(started(ChargerCalnoRaFeaturesActivity::class.java)).also { opened += it }
        val list = features.requireViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppStart.idleUntil { list.adapter?.itemCount == 2 })
        // Both rows stand in the list, the second under the first (not pushed out by a row as high as the list).
        assertTrue(AppStart.idleUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.let { it.top > 0 && it.bottom <= list.height } == true })
        AppStart.screenshot(features, File("target/screenshots/gridcode/grid-code-features.png"))
        // Each feature is named by the string the app looks up from its id (grid_code_universal_ and the charger's group).
        assertTrue(AppStart.visibleTexts(features).toString(), features.getString(R.string.grid_code_universal_fr) in AppStart.visibleTexts(features))
        list.findViewHolderForAdapterPosition(0)!!.itemView.let { row -> clickable(row).performClick() }
        val feature = LoggedInApp.open(started(ChargerCalnoRaFeatureConfigurationActivity::class.java)).also { opened += it }
        assertTrue(AppStart.visibleTexts(feature).toString(), AppStart.idleUntil { AppStart.visibleTexts(feature).any { "47" in it } })
        AppStart.screenshot(feature, File("target/screenshots/gridcode/grid-code-feature.png"))
        assertTrue(feature.getString(R.string.grid_code_universal_fmin) in AppStart.visibleTexts(feature))
        // The charger's serial number and the parameters stand under the top bar, not behind it.
        val bar = feature.requireViewById<View>(R.id.app_bar)
        assertTrue(listOf(R.id.cell, R.id.scroll_view).all { feature.requireViewById<View>(it).top >= bar.bottom })
        feature.finish()
        features.finish()

        // Changing them takes the installer's PIN; a value out of the parameter's range is refused before it reaches the
        // charger, one within it is set on the charger.
        screen.requireViewById<View>(R.id.button_second).performClick()
        val pinAgain = LoggedInApp.open(started(PinCodeActivity::class.java))
        pinAgain.enterPin("1052")
        assertTrue(AppStart.idleUntil { pinAgain.isFinishing })
        val editing = LoggedInApp.open(started(ChargerCalnoRaFeaturesActivity::class.java)).also { opened += it }
        val rows = editing.requireViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppStart.idleUntil { rows.adapter?.itemCount == 2 })
        rows.findViewHolderForAdapterPosition(0)!!.itemView.let { row -> clickable(row).performClick() }
        val edit = LoggedInApp.open(started(ChargerCalnoRaFeatureConfigurationActivity::class.java)).also { opened += it }
        val value = edit.requireViewById<TextFieldAtom>(R.id.value_field)
        assertTrue(AppStart.idleUntil { value.isEnabled })
        value.requestFocus()
        value.setText("60")
        edit.requireViewById<View>(R.id.button).performClick()
        AppStart.idleUntil(1_000) { false }
        assertFalse("update_gc_params" in device.received)
        assertEquals(47, device.gridCodeParams["fr"]!!["fmin"]!!["value"])
        ShadowDialog.getLatestDialog()?.dismiss()
        value.requestFocus()
        value.setText("49")
        edit.requireViewById<View>(R.id.button).performClick()
        assertTrue(AppStart.idleUntil { device.gridCodeParams["fr"]!!["fmin"]!!["value"] == 49 })
    }

    /** The clickable view in [view] (a row's cell). */
    private fun clickable(view: View): View = when {
        view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).map { clickable(view.getChildAt(it)) }.firstOrNull { it.hasOnClickListeners() } ?: view
        else -> view
    }

    /** Taps the row that shows [text], as a person would. */
    private fun Activity.tapRow(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var row = find(window.decorView)!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }
}

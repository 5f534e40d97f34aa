package app.updates

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.charger.connectOverBluetooth
import app.charger.controlScreen
import app.charger.openSettings
import app.charger.roots
import app.hotspot5.HotspotNetworkCallback
import app.network.shows
import app.network.drawnUntil
import app.network.snap
import app.network.tapTag
import app.payments.LoggedInApp
import app.settings.tap
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore.ChargerFirmwareRestoreActivity
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.ChargerFirmwareUpdateActivity
import com.privorio.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import privorio.bluetooth.BleConstants

/**
 * The charger's system updates, opened as a person does: the home list's charger, its control screen, the
 * top bar's settings, System updates. Its automatic-updates setting: the control screen's check reads the charger's
 * setting from the cloud into the app's one in-memory copy, which the setting's screen shows. Its software update
 * (ChargerSoftwareUpdateActivity): the charger, reached through the cloud, installs the newest software by itself.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SystemUpdatesTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var charger: CloudStub.Charger
        private lateinit var pulsar: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("updates@example.com", "Secret-123", "Una", "Update")
            charger = cloud.addCharger(user, 20041, "Garage").apply { latestFirmwareVersion = "5.1.0" }
            // An original Pulsar (its part number names no later model): its firmware comes through the phone.
            pulsar = cloud.addCharger(cloud.createUser("pulsar@example.com", "Secret-123", "Pia", "Pulsar"), 20042, "Shed", partNumber = "PL1")
                .apply { runsSoftware = false; firmwareVersion = "5"; latestFirmwareVersion = "6" }
            // Another, for the completed update: an install keeps the phone off its charger for the boot-up (120 s, in
            // a store the app keeps for the JVM).
            cloud.addCharger(cloud.createUser("barn@example.com", "Secret-123", "Bo", "Pulsar"), 20043, "Barn", partNumber = "PL1")
                .apply { runsSoftware = false; firmwareVersion = "5"; latestFirmwareVersion = "6" }
            cloud.addCharger(cloud.createUser("porch@example.com", "Secret-123", "Pol", "Porch"), 20044, "Porch")
                .apply { latestFirmwareVersion = "5.2.0" }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private var screen: Activity? = null
    private var update: Activity? = null

    /** The screen's switch. */
    private fun Activity.switch(): SemanticsNode {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
    }

    /** The install button is shown and can't be tapped: the screen shows the install under way or done. */
    private fun Activity.installStarted(): Boolean {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsProperties.TestTag) == "btnInstallUpdate" }
            .any { button -> (generateSequence(button) { it.parent } + all(button)).any { SemanticsProperties.Disabled in it.config } }
    }

    @After
    fun leave() {
        update?.finish()
        screen?.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /**
     * The setting shows the charger's automatic updates on; turned off and saved, the charger holds it off. Then the
     * software update offers the cloud's newest version, and the charger, told to install it, runs it.
     */
    @Test
    fun `automatic updates turned off, then the charger installs the newest software`() {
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

        // System back with no update under way leaves the software update (the view model's Close), not for the
        // phone's Wi-Fi settings.
        assertTrue(control.shows(control.getString(R.string.software_update_title)))
        control.tap(control.getString(R.string.software_update_title))
        val leaving = LoggedInApp.follow().also { update = it } as ComponentActivity
        assertTrue(leaving.shows(leaving.getString(R.string.update_available_title)))
        leaving.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil(5_000) { leaving.isFinishing })
        assertEquals(null, shadowOf(leaving).nextStartedActivity?.action)
        control.tap(control.getString(R.string.software_update_title))
        val updating = LoggedInApp.follow().also { update = it }
        assertEquals(ChargerSoftwareUpdateActivity::class.java, updating.javaClass)
        assertTrue(updating.shows(updating.getString(R.string.update_available_title)))
        updating.snap("software-update")
        updating.tapTag("btnInstallUpdate")
        assertTrue(updating.shows(updating.getString(R.string.install_button_title)))
        updating.tapTag("btnInstallUpdate")
        assertTrue(AppStart.idleUntil(20_000) { charger.firmwareVersion == "5.1.0" })
        updating.snap("software-installed")
        updating.finish()

        // Near the charger, linked over Bluetooth, a newer version comes as a package that the phone downloads from
        // the cloud (checked against the checksum of the redirect to it), to carry to the charger through its hotspot.
        charger.latestFirmwareVersion = "5.2.0"
        val device = ChargerDevice(20041)
        connectOverBluetooth(device)
        control.tap(control.getString(R.string.software_update_title))
        val hotspot = LoggedInApp.follow().also { update = it }
        assertTrue(hotspot.shows(hotspot.getString(R.string.update_available_title)))
        hotspot.tapTag("btnStartDownload")
        hotspot.tapTag("btnDownloadUpdate")
        assertTrue(hotspot.shows(hotspot.getString(R.string.install_button_title)))
        hotspot.snap("software-downloaded")
        assertTrue("GET /packages/${charger.uid}" in cloud.received)

        // Installed: the charger opens its hotspot, the phone joins it (the system's answer to the app's network
        // request), sends the package over it, and the charger installs the version the package carries.
        hotspot.tapTag("btnInstallUpdate")
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        var join: HotspotNetworkCallback? = null
        assertTrue(AppStart.idleUntil(30_000) { shadowOf(connectivity).networkCallbacks.filterIsInstance<HotspotNetworkCallback>().firstOrNull()?.also { join = it } != null })
        join!!.onAvailable(ShadowNetwork.newInstance(7))
        assertTrue(AppStart.idleUntil(30_000) { device.softwareVersion == "5.2.0" })
        assertEquals(listOf("s_hup", "s_deb"), device.received.filter { it == "s_hup" || it == "s_deb" })
        assertTrue(hotspot.drawnUntil { hotspot.installStarted() })
        hotspot.snap("software-installed-hotspot")
    }

    /**
     * The charger linked over Bluetooth fails to start its hotspot (s_hup answers an error): the first install is
     * reported failed; the second shows that the hotspot is unavailable, whose "Go to Wi-Fi settings" opens the phone's
     * internet connectivity panel.
     */
    @Test
    fun `a hotspot update the charger can't start twice leads to the phone's Wi-Fi settings`() {
        val hotspot = installThroughHotspot(ChargerDevice(20044).apply { hotspotError = 6 })
        assertTrue(hotspot.shows(hotspot.getString(R.string.software_solvefen_installation_failed)))
        hotspot.tapTag("btnInstallUpdate")
        assertTrue(hotspot.shows(hotspot.getString(R.string.hotspot_unavailable_title)))
        hotspot.snap("software-hotspot-unavailable")
        hotspot.tap(hotspot.getString(R.string.go_to_wifi_settings))
        assertTrue(AppStart.idleUntil { shadowOf(hotspot).nextStartedActivityForResult?.intent?.action == Settings.Panel.ACTION_INTERNET_CONNECTIVITY })
    }

    /**
     * A charger whose hotspot can't start until it restarts (s_hup answers code 2, its Wi-Fi radio won't turn on) is
     * asked once, and its first install already shows that the hotspot is unavailable.
     */
    @Test
    fun `a hotspot update the charger can't start without a restart shows the hotspot unavailable at once`() {
        val device = ChargerDevice(20044).apply { hotspotError = 2 }
        val hotspot = installThroughHotspot(device)
        assertTrue(hotspot.shows(hotspot.getString(R.string.hotspot_unavailable_title)))
        assertEquals(1, device.received.count { it == "s_hup" })
    }

    /** Porch's software update, its package downloaded, installed through the hotspot of [device] linked over Bluetooth. */
    private fun installThroughHotspot(device: ChargerDevice): Activity {
        val control = controlScreen(LoggedInApp.mainScreen("porch@example.com", "Secret-123"), "Porch").also { screen = it }
        openSettings(control)
        control.tapTag("cllRendaNor")
        assertTrue(control.shows(control.getString(R.string.software_update_title)))
        connectOverBluetooth(device)
        control.tap(control.getString(R.string.software_update_title))
        val hotspot = LoggedInApp.follow().also { update = it }
        hotspot.tapTag("btnStartDownload")
        hotspot.tapTag("btnDownloadUpdate")
        hotspot.tapTag("btnInstallUpdate")
        return hotspot
    }

    /**
     * A Pulsar's firmware update, opened as a person does near the charger: its control screen ([email]'s [name])
     * linked over Bluetooth to [device], the settings' software version (ChargerFirmwareUpdateActivity) offering the
     * cloud's newer firmware, whose files the app downloaded as it opened the charger; the update started.
     */
    private fun startFirmwareUpdate(email: String, name: String, device: ChargerDevice): Activity {
        val control = controlScreen(LoggedInApp.mainScreen(email, "Secret-123"), name).also { screen = it }
        openSettings(control)
        connectOverBluetooth(device)
        control.tapTag("cllSoftwareVersion")
        val firmware = LoggedInApp.follow().also { update = it }
        assertEquals(ChargerFirmwareUpdateActivity::class.java, firmware.javaClass)
        assertTrue(AppStart.visibleTexts(firmware).toString(), firmware.shows(firmware.getString(R.string.firmware_available_description)))
        firmware.snap("firmware-update")
        firmware.findViewById<View>(R.id.action_row)!!.findViewById<View>(R.id.detail_title_label)!!.performClick()
        return firmware
    }

    /**
     * An original Pulsar takes its firmware from the phone: its firmware update installs the cloud's newer firmware
     * through the charger's serial module, at 19200 baud for the charger's bootloader (the kernel, then the firmware),
     * and the charger restarts on it. Here the module is a BGX, which the app sets up in machine mode and whose answers
     * it reads by their header (the AMS module's install runs in the restore below). Found at another rate, the module
     * is set to 19200, saved and restarted, and the update reported failed; its retry then installs.
     */
    @Test
    fun `a Pulsar's firmware update installs the newer firmware over Bluetooth`() {
        // It runs no software: its versions (fw_v_) name its firmware alone. Its module was set up at 115200 baud.
        val device = ChargerDevice(20043, module = BleConstants.BgExpressBleService).apply { softwareVersion = ""; uartRate = 115200 }
        val firmware = startFirmwareUpdate("barn@example.com", "Barn", device)
        assertTrue("${AppStart.visibleTexts(firmware)} ${device.busMode}", firmware.shows(firmware.getString(R.string.update_error_message)))
        assertEquals(19200, device.uartRate)
        assertEquals(5, device.firmwareVersion)
        firmware.findViewById<View>(R.id.toggle_row)!!.findViewById<View>(R.id.image_labels_label_value)!!.performClick()
        assertTrue("${AppStart.visibleTexts(firmware)} ${device.busMode} ${device.received}",
            firmware.shows(firmware.getString(R.string.update_completed_description, "6")))
        firmware.snap("firmware-installed")
        assertEquals(6, device.firmwareVersion)
    }

    /**
     * The install goes through the charger's serial module, which must run at 19200 baud: found at another rate, the
     * app sets the module to 19200, saves and restarts it, and reports the update failed. The settings' restore then
     * opens the firmware restore (ChargerFirmwareRestoreActivity), which finds the downloaded files and, started,
     * installs them (the kernel, then the firmware): the charger restarts on it.
     */
    @Test
    fun `a Pulsar's firmware update stops at a module at another rate, and its restore installs the downloaded firmware`() {
        // Its module was set up at 115200 baud.
        val device = ChargerDevice(20042).apply { softwareVersion = ""; uartRate = 115200 }
        val firmware = startFirmwareUpdate("pulsar@example.com", "Shed", device)
        assertTrue("${AppStart.visibleTexts(firmware)} ${device.busMode}", firmware.shows(firmware.getString(R.string.update_error_message)))
        assertEquals(19200, device.uartRate)
        assertEquals(5, device.firmwareVersion)
        firmware.finish()

        screen!!.tapTag("cllRestore")
        val restore = LoggedInApp.follow().also { update = it }
        assertEquals(ChargerFirmwareRestoreActivity::class.java, restore.javaClass)
        assertTrue(AppStart.visibleTexts(restore).toString(), restore.shows(restore.getString(R.string.restore_available_title)))
        restore.snap("firmware-restore")
        restore.findViewById<View>(R.id.action_row)!!.findViewById<View>(R.id.detail_title_label)!!.performClick()
        assertTrue("${AppStart.visibleTexts(restore)} ${device.busMode} ${device.received}",
            restore.shows(restore.getString(R.string.restore_completed_title)))
        restore.snap("firmware-restored")
        assertEquals(6, device.firmwareVersion)
    }
}

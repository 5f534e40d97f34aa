package app.v2h

import app.charger.clickTag
import app.charger.connectOverBluetooth
import app.charger.controlScreen
import app.charger.regulationArticleOpened
import app.di5.ResourceIds
import app.payments.LoggedInApp
import app.settings.tap
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.privorio.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The UK delay regulation on the control screen, over the cloud stand-in: a charger that applies it and holds its
 * charge back tells so on its status card, whose more-info opens the regulation's info sheet; the card's skip-delay
 * sends the charger the skip (remote action 7). Linked over Bluetooth, the app applies the regulation (s_reg).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DelayRegulationTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var porch: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("delay@example.com", "Secret-123", "Dee", "Lay")
            // A Pulsar whose live session the cloud reads, applying the delay regulation, with ten minutes of delay left.
            porch = cloud.addCharger(user, 20061, "Porch", partNumber = "PLP3").apply {
                delayRegulation = true
                regulationDelay = 600
            }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @Test
    fun `a delayed charge shows the regulation's info and can be skipped`() {
        val screen = controlScreen(LoggedInApp.mainScreen("delay@example.com", "Secret-123"), "Porch")
        val moreInfo = screen.getString(R.string.more_info_regulations)
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil(30_000) { moreInfo in AppStart.visibleTexts(screen) })
        screen.tap(moreInfo)
        val title = screen.getString(ResourceIds.delay_regulation_info_title)
        assertTrue(AppStart.idleUntil { title in AppStart.visibleTexts(screen) })
        AppStart.screenshot(screen, File("target/screenshots/v2h/delay-regulation-sheet.png"))
        // Its more-info link opens the regulation's article in the browser; the sheet stays.
        screen.tap(screen.getString(ResourceIds.delay_regulation_info_more_info))
        assertTrue(regulationArticleOpened())
        screen.tap(screen.getString(ResourceIds.delay_regulation_info_close))
        assertTrue(AppStart.idleUntil { title !in AppStart.visibleTexts(screen) })

        // Locked, the status card offers to skip the delay.
        porch.statusId = 209
        val skip = screen.getString(ResourceIds.skipDelay)
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil(60_000, clockRuns = true) { skip in AppStart.visibleTexts(screen) })
        clickTag(screen, "btnStatusPrimaryAction")
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { 7 in porch.actions })

        // Linked over Bluetooth, the app applies the regulation to the charger as it syncs it.
        val device = ChargerDevice(20061)
        connectOverBluetooth(device)
        assertTrue(device.received.toString(), "s_reg" in device.received)
        screen.finish()
        AppStart.idleUntil(1_000) { false }
    }
}

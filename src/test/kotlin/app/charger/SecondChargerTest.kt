package app.charger

import android.app.Activity
import android.os.Looper
import app.di5.ResourceIds
import app.payments.LoggedInApp
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.privorio.solroria.presentation.ZalraRiaActivity
import connection.ConnectionType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A charger opened after another charger's control screen was left: it shows its own state, not the first one's. */
@RunWith(RobolectricTestRunner::class)
class SecondChargerTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("driver@example.com", "Secret-123", "Dana", "Driver")
            // Neither charger is online for the cloud: the app opens both over Bluetooth.
            cloud.addCharger(user, 30001, "Garage", statusId = 0)
            cloud.addCharger(user, 30002, "Barn", statusId = 0)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Taps [name] on the home list and opens the control screen that the app asks for, over Bluetooth. */
    private fun open(main: Activity, name: String): ActivityController<ZalraRiaActivity> {
        val intent = main.openCharger(name)
        assertEquals(ConnectionType.BLUETOOTH, intent.getSerializableExtra("CONNECTION_TYPE"))
        animationsOff()
        return Robolectric.buildActivity(ZalraRiaActivity::class.java, intent).setup()
    }

    /**
     * The Garage, near the phone and charging, opens over Bluetooth and offers Stop. Its control screen is left with
     * back as a person leaves it (Android then pauses, stops and destroys it). The Barn, which the cloud can't reach and
     * which is not near the phone, then opens with the connection's error, not the Garage's state (the control screens'
     * shared real-time status drops a charger's state once its polling stops), and the app asks the Garage for nothing more.
     */
    @Test
    fun `a charger that can't be reached, opened after another's control screen was left, shows the connection error`() {
        val garage = ChargerDevice(30001).apply { statusId = 193; maxCurrent = 20 }
        AppStart.placeChargers(garage)
        val main = LoggedInApp.mainScreen("driver@example.com", "Secret-123")
        val first = open(main, "Garage")
        val stop = main.getString(ResourceIds.stop)
        assertTrue("${AppStart.visibleTexts(first.get())}", AppStart.idleUntil(60_000) { stop in AppStart.visibleTexts(first.get()) })

        first.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil { first.get().isFinishing })
        first.pause()
        val home = LoggedInApp.backHome(first.get())
        // Android stops and destroys the screen once the home list's main thread is idle.
        AppStart.idleUntil(2_000, done = AppStart.settled(300))
        first.stop().destroy()

        val asked = garage.received.size
        val second = open(home, "Barn").get()
        // The phone's clock runs on while the app looks for the charger: its scan stops itself after 30 seconds, and the
        // status card then shows the Bluetooth troubleshooting of a charger not found.
        val notFound = main.getString(ResourceIds.retryDescription)
        val clock = shadowOf(Looper.getMainLooper())
        assertTrue("${AppStart.visibleTexts(second)}", (1..12).any {
            clock.idleFor(Duration.ofSeconds(5))
            AppStart.idleUntil(1_000) { notFound in AppStart.visibleTexts(second) }
        })
        // Nothing of the Garage's state: its Stop, its maximum current (the Barn's, in the cloud, is 16 A).
        val shown = AppStart.visibleTexts(second)
        assertTrue("$shown", shown.none { it == stop || it.startsWith("20A") })
        assertEquals(garage.received.drop(asked).toString(), asked, garage.received.size)
    }
}

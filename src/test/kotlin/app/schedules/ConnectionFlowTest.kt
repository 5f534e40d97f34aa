package app.schedules

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.charger.controlScreen
import app.network.drawnUntil
import app.payments.LoggedInApp
import app.settings.tap
import app.start.AppStart
import cloudstub.CloudStub
import com.google.gson.JsonParser
import com.privorio.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The connection flow (ConnectivityFlowFragment) where the schedule list opens it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the drawn window holds Compose vector icons
class ConnectionFlowTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            garage = cloud.addCharger(user, 20001, "Garage").apply { softwareVersion = "5.0.0" }
            garage.schedules += JsonParser.parseString(
                """{"id":0,"chargerId":20001,"start":"2200","stop":"0600","days":{"monday":true,"tuesday":true,"wednesday":true,
                "thursday":true,"friday":true,"saturday":true,"sunday":true},"max_current":16,"enable":true,"type":0,"name":"Night"}""",
            ).asJsonObject
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The phone loses the internet while the schedule list is open: the cloud connection drops and the list offers to
     * try again, which opens the connection flow over the cloud. While the cloud says the charger is offline the flow
     * shows that notice; once the cloud says it is online, the notice's button connects and the flow closes on the list.
     */
    @Test
    fun `the list's try-again connects through the cloud once the cloud says the charger is online`() {
        val control = controlScreen(LoggedInApp.mainScreen("owner@example.com", "Secret-123"), "Garage")
        val list = openScheduleList(control)
        val night = "10:00 PM - 06:00 AM"
        assertTrue(list.drawnUntil { night in AppStart.visibleTexts(list) })

        // The cloud connection's network monitor hears the network go and come back.
        val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val monitors = shadowOf(connectivity).networkCallbacks.filter { it.javaClass.name == "app.network2.NetworkMonitor" }
        monitors.forEach { it.onLost(network) }
        val tryAgain = list.getString(R.string.common_generic_error_try_again_label)
        assertTrue(AppStart.visibleTexts(list).toString(), list.drawnUntil { tryAgain in AppStart.visibleTexts(list) })
        monitors.forEach { it.onAvailable(network) }

        garage.statusId = 0
        list.tap(tryAgain)
        val offline = list.getString(R.string.charger_locked_title)
        assertTrue(AppStart.visibleTexts(list).toString(), list.drawnUntil { offline in AppStart.visibleTexts(list) })

        garage.statusId = 161
        list.tap(list.getString(R.string.charger_button_text))
        assertTrue(AppStart.visibleTexts(list).toString(), list.drawnUntil {
            AppStart.visibleTexts(list).let { night in it && offline !in it && tryAgain !in it }
        })
        list.finish()
        control.finish()
        AppStart.idleUntil(1_000) { false }
    }
}

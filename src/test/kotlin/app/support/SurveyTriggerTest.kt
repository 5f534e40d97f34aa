package app.support

import app.charger.controlScreen
import app.charger.openSettings
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.talsano.surveys.Talsano
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the app hands the survey SDK (issue 23): the user it identifies at login and the event a survey is aimed at
 * when the charger's settings are opened (evveren.SurveyTracker, surveys.usecase's access counter).
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTriggerTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var user: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            user = cloud.createUser("surveyed@example.com", "Secret-123", "Sven", "Surveyed")
            cloud.addCharger(user, 20021, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The e-mail login identifies the user to the SDK (id, ulid, an end user's profile); the first opening of the
     * charger's settings sends the SDK the first access event.
     */
    @Test
    fun `the login identifies the user to the surveys and the settings' first opening sends its access event`() {
        synchronized(Talsano) { Talsano.traits.clear(); Talsano.events.clear() }
        val control = controlScreen(LoggedInApp.mainScreen("surveyed@example.com", "Secret-123"), "Garage")
        val traits = synchronized(Talsano) { Talsano.traits.toMap() }
        assertEquals(traits.toString(), user.id.toString(), traits["user_id"])
        assertEquals(traits.toString(), user.ulid, traits["user_uid"])
        assertEquals(traits.toString(), "end-user", traits["profile"])
        assertEquals(traits.toString(), "Android", traits["device_platform"])
        openSettings(control)
        val access = "event_access_new_settings_counter_1"
        assertTrue(Talsano.events.toString(), AppStart.idleUntil(30_000) { synchronized(Talsano) { Talsano.events.any { it.first == access } } })
        control.finish()
        AppStart.idleUntil(1_000) { false }
    }
}

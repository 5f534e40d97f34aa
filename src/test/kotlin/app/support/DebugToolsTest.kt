package app.support

import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The debug tools that run from the app's start (a debug build's): the fake chargers, switched on in the debug settings. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            // The debug settings' switch, as the dongle stand-in (stubs/dongle) reads it when the app starts.
            System.setProperty("dongle.fakeChargers", "true")
            cloud.addCharger(cloud.createUser("tester@example.com", "Secret-123", "Tess", "Tester"), 10001, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("dongle.fakeChargers")
            cloud.stop()
        }
    }

    @Test
    fun `with the fake chargers switched on the home list shows the fake chargers`() {
        val main = LoggedInApp.mainScreen("tester@example.com", "Secret-123")
        assertTrue(AppStart.visibleTexts(main).toString(), AppStart.idleUntil { AppStart.visibleTexts(main).containsAll(listOf("Super Copper SB", "Super Quasar")) })
        assertTrue(AppStart.visibleTexts(main).toString(), "Garage" !in AppStart.visibleTexts(main))
    }
}

package app.start

import cloudstub.CloudStub
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): the cloud stand-in on loopback with a user
 * and chargers, then the app from its manifest as Android would start it. Prints the activity on screen
 * and its visible texts, and saves a screenshot to target/start/screen.png. Not one of the tests: its
 * name keeps it out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private val cloud = CloudStub()

        /** Before Robolectric creates the application, which reads the environment setting. */
        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("driver@example.com", "Secret-123", "Dana", "Driver")
            cloud.addCharger(user, 10001, "Garage")
            cloud.addCharger(user, 10002, "Driveway", statusId = 193)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @Test
    fun start() {
        val activity = AppStart.launch()
        println("On screen: ${activity.javaClass.name}")
        AppStart.visibleTexts(activity).forEach { println("  $it") }
        println("Screenshot: ${AppStart.screenshot(activity, File("target/start/screen.png")).absolutePath}")
    }
}

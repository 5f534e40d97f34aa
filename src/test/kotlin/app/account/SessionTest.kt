package app.account

import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.Account.accountTab
import app.account.Account.startAgain
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.main.container.presentation.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the app keeps between screens and starts: the session and the app version it last showed news for. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() = AppStart.pointAt(cloud.start())

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @Test
    fun `a lapsed access token is refreshed and the session goes on`() {
        val user = cloud.createUser("keeper@example.com", "Secret-123", "Kim", "Keeper").also { cloud.addCharger(it, 22001, "Garage") }
        cloud.accessTokenMillis = 2_000
        try {
            LoggedInApp.mainScreen(user.email, user.password)
        } finally {
            cloud.accessTokenMillis = 3_600_000
        }
        Thread.sleep(2_500)
        // Started again with its token lapsed, the app refreshes it and goes on to the main screen.
        val before = cloud.received.size
        val tab = (startAgain() as MainActivity).accountTab()
        assertEquals("Kim Keeper", tab.requireView().requireViewById<TextView>(R.id.subtitle_label).text.toString())
        assertTrue(cloud.received.drop(before).any { it == "GET /users/refresh-token" || it == "POST /oauth/token" })
    }

    /**
     * The slides of the first login show once; a later start of the same version, or of an update, goes to the
     * main screen: this version's what's-new list (OnboardingSteps' completion steps) is empty.
     */
    @Test
    fun `the slides show at the first login only, and an update of this version brings no new ones`() {
        val user = cloud.createUser("reader@example.com", "Secret-123", "Rey", "Reader").also { cloud.addCharger(it, 22002, "Garage") }
        LoggedInApp.mainScreen(user.email, user.password)
        assertEquals(MainActivity::class.java, startAgain().javaClass)
        // An update: the data the earlier version left says it last ran as version 456.
        ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("privorio_default", Context.MODE_PRIVATE)
            .edit().putInt("last_app_version", 456).commit()
        assertEquals(MainActivity::class.java, startAgain().javaClass)
    }
}

/*
 * Drives the about screen, the older about screen and the chat bot screen on Robolectric against a
 * cloud stub started once for the class. Each is opened over a logged-in main screen. Tests wait
 * with AppStart.idleUntil for a text or a page to appear, take a screenshot, then click a Compose
 * node or a view and read the data of the next started intent through LoggedIn.linkOpened. The
 * chat bot test finds its WebView by walking the window's view tree and checks the URL it last
 * loaded.
 */
package app.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.user_config.support.about.presentation.AboutTheAppActivity
import com.privorio.user_config.support.about.presentation.old.OldAboutActivity
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The screens that the help screens open (about the app, the older about screen, the chat bot), as the app opens them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshot draws Compose vector icons
class HelpScreensTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            // The app is pointed at the stub's address before any user exists, so the logins in
            // both tests reach the stub.
            AppStart.pointAt(cloud.start())
            // One user shared by both tests; each test logs in again through
            // LoggedInApp.mainScreen.
            cloud.createUser("curious@example.com", "Secret-123")
        }

        /**
         * Stops the stub once both tests of the class have run.
         */
        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * A getter rather than a stored value, so each access asks ApplicationProvider for the
     * application of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The screen as the help screen's openActivity starts it. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>) =
        LoggedIn.open(type, Intent(from, type).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))

    @Test
    fun `the about screen opens the terms and closes on back`() {
        val main = LoggedInApp.mainScreen("curious@example.com", "Secret-123")
        val about = opened(main, AboutTheAppActivity::class.java)
        // Waits until the terms title is among the visible texts, so the Compose content is drawn
        // before the screenshot and the click.
        assertTrue(AppStart.idleUntil { app.getString(R.string.terms_and_conditions_title) in AppStart.visibleTexts(about) })
        AppStart.screenshot(about, File("target/screenshots/support/about-the-app.png"))
        LoggedIn.click(about, app.getString(R.string.terms_and_conditions_title))
        // The click should start a view intent whose data is the terms URL resource; linkOpened
        // waits for that intent and returns its data string.
        assertEquals(app.getString(R.string.terms_and_conditions_url), LoggedIn.linkOpened())
        // Clicking back should finish the screen; isFinishing is polled because the finish may
        // land after the click returns.
        LoggedIn.click(about, null)
        assertTrue(AppStart.idleUntil { about.isFinishing })
    }

    @Test
    fun `the older about screen opens the privacy policy, the chat bot its page`() {
        val main = LoggedInApp.mainScreen("curious@example.com", "Secret-123")
        val oldAbout = opened(main, OldAboutActivity::class.java)
        AppStart.screenshot(oldAbout, File("target/screenshots/support/old-about.png"))
        // A view-based screen, so its privacy button is clicked directly rather than through
        // Compose semantics.
        oldAbout.requireViewById<View>(R.id.second_button).performClick()
        assertEquals(app.getString(R.string.privacy_policy_url), LoggedIn.linkOpened())

        val chat = opened(main, ChatBotActivity::class.java)
        // Declared outside the lambda so the assertion after the wait can reuse the view found
        // inside it.
        var web: WebView? = null
        // Polls until the WebView exists and has loaded a URL, since the page loads after the
        // activity is set up.
        assertTrue(AppStart.idleUntil { web = webView(chat.window.decorView); web != null && shadowOf(web).lastLoadedUrl != null })
        // The loaded URL must end with the English language query; the assertion message shows the
        // URL when it doesn't.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("?lang=en"))
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView, otherwise the first
     * WebView among the children in order, or null when there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}

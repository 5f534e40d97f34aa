package app.support

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.Account.accountTab
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.uikit.molecules.molecule_cell.CellMolecule
import com.privorio.user_config.support.help.presentation.HelpAndSupportActivity
import com.privorio.user_config.support.help.presentation.old.OldHelpSupportActivity
import com.privorio.wallboxutils.remoteconfig.RemoteConfigKey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The help and support hub, opened from the account tab as the app opens it: the hub for most countries, the older
 * help screen for the USA; the support contacts per country are the remote config's service info.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshot draws Compose vector icons
class HelpHubTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            cloud.createUser("ana@example.com", "Secret-123", "Ana", "Sanz", "ESP", "Spain")
            cloud.createUser("sam@example.com", "Secret-123", "Sam", "Smith", "USA", "United States")
            FirebaseRemoteConfig.getInstance().all[RemoteConfigKey.SERVICE_INFO.value] = FirebaseRemoteConfigValue(
                """{"reportIssueFormEnabled":false,"contactInfo":[
                  {"countryIso":"GBR","supportPhone":"+44 20 0000 0000","mailTo":"uk@support.example","time":"9-17","timeZone":"GMT","faq":"https://faq.example/gb"},
                  {"countryIso":"ESP","supportPhone":"+34 900 000 000","mailTo":"es@support.example","time":"9-18","timeZone":"CET","faq":"https://faq.example/es"},
                  {"countryIso":"USA","supportPhone":"+1 800 000 0000","mailTo":"us@support.example","time":"8-20","timeZone":"EST","faq":"https://faq.example/us"}]}""",
            )
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove(RemoteConfigKey.SERVICE_INFO.value)
            cloud.stop()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Taps the account tab's help and support cell and follows it to the screen it opens. */
    private fun helpFromAccountTab(email: String) = LoggedInApp.mainScreen(email, "Secret-123").accountTab().let { tab ->
        tab.requireView().requireViewById<CellMolecule>(R.id.cell_seventh).requireViewById<View>(R.id.content_layout).performClick()
        LoggedInApp.follow()
    }

    @Test
    fun `the hub's website support opens the FAQ of the user's country`() {
        val hub = helpFromAccountTab("ana@example.com")
        assertEquals(HelpAndSupportActivity::class.java, hub.javaClass)
        assertTrue(AppStart.idleUntil(30_000) { app.getString(R.string.website_support) in AppStart.visibleTexts(hub) })
        AppStart.screenshot(hub, File("target/screenshots/support/help-hub.png"))
        LoggedIn.click(hub, app.getString(R.string.website_support))
        assertEquals("https://faq.example/es", LoggedIn.linkOpened())
    }

    @Test
    fun `the older help screen gives the FAQ and e-mail of the user's country for the USA`() {
        val help = helpFromAccountTab("sam@example.com")
        assertEquals(OldHelpSupportActivity::class.java, help.javaClass)
        // The screen shows the contact of the user's country once the service info is loaded (its phone on the fourth button).
        assertTrue(AppStart.idleUntil(30_000) { help.requireViewById<TextView>(R.id.fourth_button).text.toString() == "+1 800 000 0000" })
        val faq = help.requireViewById<View>(R.id.fifth_button)
        assertEquals(View.VISIBLE, faq.visibility)
        // This flavour has no country selector (the contact follows the user's country): no empty country drop-down.
        assertEquals(View.GONE, help.requireViewById<View>(R.id.menu_country_options).visibility)
        AppStart.screenshot(help, File("target/screenshots/support/old-help.png"))
        faq.performClick()
        assertEquals("https://faq.example/us", LoggedIn.linkOpened())
        // With the report form off, the e-mail button writes to that country's support address.
        help.requireViewById<View>(R.id.third_button).performClick()
        assertEquals("mailto:us@support.example", LoggedIn.linkOpened(Intent.ACTION_SENDTO))
    }
}

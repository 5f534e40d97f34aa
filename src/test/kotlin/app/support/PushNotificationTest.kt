/*
 * Feeds FCM messages straight into the app's FCMService on Robolectric and follows the result: the
 * notification posted under the message's id, the pending intent it carries to the splash screen,
 * and the activity the splash then starts with a charger or payment selected. Each test logs in
 * first through LoggedInApp.mainScreen, so the service and the splash act for a signed-in user
 * with the stub's chargers and charge. nextStarted reads started intents without launching them,
 * so a test can check the extras and then open the screen itself with LoggedIn.open. The token
 * test stores the token in the Firebase Messaging library's store before calling onNewToken and
 * expects the stub to map it to the user.
 */
package app.support

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.privorio.R
import androidx.test.core.app.ApplicationProvider
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.messaging.RemoteMessage
import com.privorio.cloud_evtavia.FCMService
import com.privorio.main.container.presentation.MainActivity
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.splash.presentation.SplashActivity
import com.privorio.user_config.payment_charges.presentation.PaymentChargesActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A push message received by the app's messaging service, its notification, and where tapping it leads. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("pushed@example.com", "Secret-123")
            cloud.addCharger(user, 30001, "Garage")
            // A second charger, so the notification's target 30002 is not simply the user's first
            // charger.
            cloud.addCharger(user, 30002, "Street")
            // A paid charge two days ago, within the charges screen's default range (the last seven days).
            cloud.addCharge(user, 931, 30001, "Garage", System.currentTimeMillis() / 1000 - 2 * 86_400, 62, 12.5f, 7.25)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** A notification message as FCM delivers it to the service: the notification payload and the data. */
    private fun message(clickAction: String, data: Map<String, String>) = RemoteMessage(Bundle().apply {
        // Keys in the FCM bundle format; "gcm.n.e" set to "1" marks a notification message.
        putString("gcm.n.e", "1")
        // The title and body come as localization keys naming string resources; the test later
        // expects the notifications string as the title.
        putString("gcm.n.title_loc_key", "notifications")
        putString("gcm.n.body_loc_key", "default_notification_channel_id")
        // The click action decides where tapping the notification leads.
        putString("gcm.n.click_action", clickAction)
        // Data entries go at the top level of the bundle next to the notification keys, as FCM
        // delivers them.
        data.forEach { (key, value) -> putString(key, value) }
    })

    /**
     * A getter, so each access returns the application of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The intent of the activity that the app starts next, without opening it. */
    private fun nextStarted(type: Class<*>): Intent {
        var intent: Intent? = null
        assertTrue(type.simpleName, AppStart.idleUntil {
            // Each nextStartedActivity call takes one intent off Robolectric's queue, so polling
            // skips past intents for other classes until the wanted one comes.
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name }
            intent != null
        })
        // Non-null here because the assertion above passed.
        return intent!!
    }

    @Test
    fun `a push message for a charger shows a notification that leads to that charger`() {
        LoggedInApp.mainScreen("pushed@example.com", "Secret-123")
        // create() runs the service's onCreate; onMessageReceived is then called directly, with no
        // FCM delivery involved.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(message("OPEN_PRIVATE_CHARGE_DETAIL", mapOf("chargerId" to "30002", "id" to "7")))

        // The notification is posted under id 7, the value of the message's "id" data.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7)
        // "android.title" is the key of Notification.EXTRA_TITLE.
        assertEquals(app.getString(R.string.notifications), shown.extras.getString("android.title"))
        // savedIntent is the intent wrapped in the pending intent, read without sending it.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)

        // Tapping it: the splash routes to the main screen with that charger selected for opening.
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup()
        // The splash, set up with the tapped intent, should start MainActivity with the charger id
        // under "SelectedCharger"; 0 is only the fallback for a missing extra.
        val main = nextStarted(MainActivity::class.java)
        assertEquals(30002L, main.getLongExtra("SelectedCharger", 0))
        // The main screen opens that charger once its home list has loaded.
        LoggedIn.open(MainActivity::class.java, main)
        // After its home list loads, the main screen should start the charger screen with 30002 as
        // ARG_CHARGER_ID.
        assertEquals(30002L, nextStarted(ZalraRiaActivity::class.java).getLongExtra("ARG_CHARGER_ID", 0))
    }

    @Test
    fun `a push message for a payment leads to the charges, which show that payment's summary`() {
        LoggedInApp.mainScreen("pushed@example.com", "Secret-123")
        // Order 931 matches the charge added in serve(), so the charges screen can find that
        // payment.
        Robolectric.buildService(FCMService::class.java).create().get()
            .onMessageReceived(message("OPEN_PAYMENTS", mapOf("orderId" to "931", "id" to "8")))
        // Notification 8, from the message's "id" data; its pending intent is read without sending
        // it.
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(8).contentIntent).savedIntent

        // Tapping it: the splash opens the charges (over the main screen) with that payment selected.
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup()
        val charges = nextStarted(PaymentChargesActivity::class.java)
        // The payment id travels as a long extra under "SelectedPayment".
        assertEquals(931L, charges.getLongExtra("SelectedPayment", 0))
        LoggedIn.open(PaymentChargesActivity::class.java, charges)
        val title = app.getString(R.string.home_detail_chargelist_invoice_dialog_title)
        // The selected payment's summary shows as a dialog; polls until the latest showing dialog
        // holds a view with the invoice dialog's title.
        assertTrue(AppStart.idleUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.let { view -> ArrayList<View>().also { view.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } == true
        })
    }

    @Test
    fun `a new push token is registered in the cloud`() {
        LoggedInApp.mainScreen("pushed@example.com", "Secret-123")
        // Puts the token in the library's store first, so a token read back from the library
        // matches the one given to onNewToken.
        LoggedIn.holdFcmToken("new-token")
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("new-token")
        // Registration reaches the stub asynchronously; deviceTokens maps each registered token to
        // the user's e-mail.
        assertTrue(AppStart.idleUntil { cloud.deviceTokens["new-token"] == "pushed@example.com" })
    }
}

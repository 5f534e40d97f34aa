/*
 * Logs a user in against a CloudStub backend, holds a new FCM token, then sends the
 * package-replaced broadcast aimed at the app's own package and waits until the stub has that
 * token registered under the user's e-mail.
 */
package app.support

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After an update of the app, Android's package-replaced broadcast has the push token registered again. */
@RunWith(RobolectricTestRunner::class)
class UpdateReceiverTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            cloud.createUser("updated@example.com", "Secret-123")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @Test
    fun `an app update registers the device's push token again`() {
        LoggedInApp.mainScreen("updated@example.com", "Secret-123")
        LoggedIn.holdFcmToken("token-after-update")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // setPackage keeps the broadcast to this app, as Android delivers
        // ACTION_MY_PACKAGE_REPLACED only to the package that was replaced.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        // The registration happens off this thread, so the stub's tokens are polled until it
        // arrives.
        assertTrue(AppStart.idleUntil { "token-after-update" in cloud.deviceTokens })
        assertEquals("updated@example.com", cloud.deviceTokens["token-after-update"])
    }
}

package app.support

import android.content.Context
import app.account.SocialLoginTest
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.privorio.WatchListenerService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import watch.WatchDevice

/**
 * A paired watch asks the phone for the user's info; the app's watch listener answers it.
 * Its @Config names the same shadows and packages as ReviewPromptTest's and SocialLoginTest's, so that Robolectric (one sandbox per such list) makes one for the three.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ReviewPromptTest.ShadowReviewManagerFactory::class, WatchTest.ShadowWearable::class, SocialLoginTest.ShadowIdentity::class],
    instrumentedPackages = [
        "com.google.android.play.core.review.ReviewManagerFactory",
        "com.google.android.gms.wearable.Wearable",
        "com.google.android.gms.auth.api.identity.Identity",
    ],
)
class WatchTest {
    /** Play services' Wearable hands out the clients that reach the watch stand-in (stubs/watch). */
    @Implements(Wearable::class)
    class ShadowWearable {
        companion object {
            lateinit var watch: WatchDevice

            @Implementation @JvmStatic
            fun getMessageClient(context: Context): MessageClient = watch.messageClient(context)

            @Implementation @JvmStatic
            fun getNodeClient(context: Context): NodeClient = watch.nodeClient(context)
        }
    }

    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            cloud.createUser("wearer@example.com", "Secret-123", "Wanda", "Wearer")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @Test
    fun `the watch's user-info request is answered with the logged-in user's name`() {
        LoggedInApp.mainScreen("wearer@example.com", "Secret-123")
        val watch = WatchDevice().also { ShadowWearable.watch = it }
        // Play services starts the app's listener service when a watch message comes in.
        Robolectric.buildService(WatchListenerService::class.java).create()
        val asked = System.currentTimeMillis()
        watch.send("/watch_request", "user_info_request")

        assertTrue(AppStart.idleUntil { watch.received.isNotEmpty() })
        val answer = watch.received.single()
        assertEquals("user_info_response", answer.path)
        val (name, time) = answer.text.split("|")
        assertEquals("Wanda", name)
        assertTrue(time, time.toLong() in asked..System.currentTimeMillis())
    }
}

package app.support

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.account.SocialLoginTest
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.android.gms.common.internal.zzaa
import com.google.android.gms.dynamic.ObjectWrapper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBinder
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

        /**
         * Play services as a phone has it: com.google.android.gms at a uid of its own, signed with the certificate that
         * play-services-basement takes Play services' calls by (GoogleSignatureVerifier's first, kept in its zzm).
         * Returns the uid.
         */
        private fun installPlayServices(): Int {
            val known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
            val playServices = PackageInfo().apply {
                packageName = "com.google.android.gms"
                applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; uid = 10_900 }
                signatures = arrayOf(Signature(ObjectWrapper.unwrap((known[0] as zzaa).zzd()) as ByteArray))
            }
            shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager).installPackage(playServices)
            return playServices.applicationInfo!!.uid
        }
    }

    @Test
    fun `the watch's user-info request is answered with the logged-in user's name`() {
        LoggedInApp.mainScreen("wearer@example.com", "Secret-123")
        val watch = WatchDevice().also { ShadowWearable.watch = it }
        // A watch message comes in: Play services binds the app's service whose filter (the manifest's) takes it and
        // calls the binder that its onBind returns, as itself.
        val app = ApplicationProvider.getApplicationContext<Context>()
        val message = Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://${watch.id}/watch_request")).setPackage(app.packageName)
        assertEquals(WatchListenerService::class.java.name, app.packageManager.queryIntentServices(message, 0).single().serviceInfo.name)
        val service = Robolectric.buildService(WatchListenerService::class.java, message).create()
        val binder = requireNotNull(service.get().onBind(message)) { "the service gave Play services no binder" }
        ShadowBinder.setCallingUid(installPlayServices())
        val asked = System.currentTimeMillis()
        watch.send("/watch_request", "user_info_request", binder)
        ShadowBinder.reset()

        assertTrue(AppStart.idleUntil { watch.received.isNotEmpty() })
        val answer = watch.received.single()
        assertEquals("user_info_response", answer.path)
        val (name, time) = answer.text.split("|")
        assertEquals("Wanda", name)
        assertTrue(time, time.toLong() in asked..System.currentTimeMillis())
        service.destroy()
    }
}

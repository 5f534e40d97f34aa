package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.charger.controlScreen
import app.payments.LoggedInApp
import app.settings.tap
import app.start.AppStart
import cloudstub.CloudStub
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.WatchListenerService
import com.privorio.charger_sessions.presentation.ChargerStatisticsActivity
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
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
import watch.WatchDevice

/**
 * Google Play's services that the logged-in app reaches: a paired watch asks the phone for the user's info and the app's
 * watch listener answers it; the in-app review prompt (review.ReviewPrompter) on the charger statistics, switched on by
 * the remote config. (One walk: each class with shadows of its own costs the suite a Robolectric sandbox of its own.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [WatchTest.ShadowWearable::class, WatchTest.ShadowReviewManagerFactory::class],
    instrumentedPackages = ["com.google.android.gms.wearable.Wearable", "com.google.android.play.core.review.ReviewManagerFactory"],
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

    /** No Play Store here: Play's review library hands out its own FakeReviewManager, which notes the prompts. */
    @Implements(ReviewManagerFactory::class)
    class ShadowReviewManagerFactory {
        companion object {
            val prompted = mutableListOf<Activity>()

            @Implementation @JvmStatic
            fun create(context: Context): ReviewManager = object : FakeReviewManager(context) {
                override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
                    prompted += activity
                    return super.launchReviewFlow(activity, reviewInfo)
                }
            }
        }
    }

    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("wearer@example.com", "Secret-123", "Wanda", "Wearer")
            cloud.addCharger(user, 20011, "Garage")
            // The review prompt's place, as the remote config names it (ChargerEventType's "CHARGER_STATS").
            FirebaseRemoteConfig.getInstance().all[FeatureFlag.RATING_ENABLED.value] = FirebaseRemoteConfigValue("CHARGER_STATS")
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.RATING_ENABLED.value)
            cloud.stop()
        }
    }

    /**
     * The watch's user-info request is answered with the logged-in user's name; then the statistics, opened as the
     * control screen's monthly-stats card opens them, ask Play for the review prompt.
     */
    @Test
    fun `the watch's user-info request is answered with the logged-in user's name, and the statistics ask for the review when the remote config names them`() {
        val main = LoggedInApp.mainScreen("wearer@example.com", "Secret-123")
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

        val control = controlScreen(main, "Garage")
        val card = control.getString(R.string.monthly_stats_title)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil { card in AppStart.visibleTexts(control) })
        control.tap(card)
        var statisticsAsked: Intent? = null
        assertTrue(AppStart.idleUntil {
            statisticsAsked = shadowOf(control).nextStartedActivity?.takeIf { it.component?.className == ChargerStatisticsActivity::class.java.name }
            statisticsAsked != null
        })
        val statistics = LoggedInApp.open(statisticsAsked!!)
        assertTrue(AppStart.idleUntil(30_000) { ShadowReviewManagerFactory.prompted.isNotEmpty() })
        assertEquals(listOf(statistics), ShadowReviewManagerFactory.prompted)
        statistics.finish()
        control.finish()
        AppStart.idleUntil(1_000) { false }
    }
}

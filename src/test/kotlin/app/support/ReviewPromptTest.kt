package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.account.SocialLoginTest
import app.charger.controlScreen
import app.payments.LoggedInApp
import app.settings.tap
import app.start.AppStart
import cloudstub.CloudStub
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.charger_sessions.presentation.ChargerStatisticsActivity
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The in-app review prompt (review.ReviewPrompter) on the charger statistics, switched on by the remote config.
 * Its @Config names the same shadows and packages as WatchTest's and SocialLoginTest's, so that Robolectric (one sandbox per such list) makes one for the three.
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
class ReviewPromptTest {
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
            val user = cloud.createUser("rater@example.com", "Secret-123", "Rita", "Rater")
            cloud.addCharger(user, 20011, "Garage")
            // The prompt's place, as the remote config names it (ChargerEventType's "CHARGER_STATS").
            FirebaseRemoteConfig.getInstance().all[FeatureFlag.RATING_ENABLED.value] = FirebaseRemoteConfigValue("CHARGER_STATS")
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.RATING_ENABLED.value)
            cloud.stop()
        }
    }

    /** Opened as the control screen's monthly-stats card opens them, the statistics ask Play for the review prompt. */
    @Test
    fun `the statistics ask for the review when the remote config names them`() {
        val control = controlScreen(LoggedInApp.mainScreen("rater@example.com", "Secret-123"), "Garage")
        val card = control.getString(R.string.monthly_stats_title)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil { card in AppStart.visibleTexts(control) })
        control.tap(card)
        var asked: Intent? = null
        assertTrue(AppStart.idleUntil {
            asked = shadowOf(control).nextStartedActivity?.takeIf { it.component?.className == ChargerStatisticsActivity::class.java.name }
            asked != null
        })
        val statistics = LoggedInApp.open(asked!!)
        assertTrue(AppStart.idleUntil(30_000) { ShadowReviewManagerFactory.prompted.isNotEmpty() })
        assertEquals(listOf(statistics), ShadowReviewManagerFactory.prompted)
        statistics.finish()
        control.finish()
        AppStart.idleUntil(1_000) { false }
    }
}

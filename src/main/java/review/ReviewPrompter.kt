/*
 * Shows the in-app review prompt, but only when the caller's location matches the event type
 * derived from the remote config environment name; any other location completes at once with
 * success. The steps are chained through callbacks: requestReviewFlow, then launchReviewFlow on
 * this activity, then an analytics event, then the optional onComplete. The companion-object
 * handlers receive the prompter explicitly to reach its review manager, activity and analytics.
 * Any failure to obtain review info is logged and passed to onComplete as a failure.
 */
package review

import android.app.Activity
import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace
import app.charger12.ChargerEventType
import app.charger12.toChargerEventType
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import java.util.HashMap
import logging.LogHelper
import com.privorio.wallboxutils.remoteconfig.environmentName

class ReviewPrompter(
    private val activity: Activity,
    private val analytics: Analytics,
    private val remoteConfig: RemoteConfig
) {

    private val reviewManager = ReviewManagerFactory.create(activity)

    fun requestReviewInEnvironmentBuild(
        callingLocation: ChargerEventType,
        onComplete: ((OperationResult<Exception, Unit>) -> Unit)? = null,
    ) {
        // A mismatch still invokes onComplete with success, so callers cannot tell a skipped
        // prompt from a shown one.
        if (callingLocation == remoteConfig.environmentName.toChargerEventType()) {
            requestReview(callingLocation, onComplete)
        } else {
            onComplete?.invoke(Unit.toSuccess())
        }
    }

    private fun requestReview(
        callingLocation: ChargerEventType,
        onComplete: ((OperationResult<Exception, Unit>) -> Unit)?
    ) {
        // The listener fires once the request task finishes, whether it succeeded or failed;
        // branching happens in onReviewRequestResult.
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            onReviewRequestResult(prompter = this, onComplete, callingLocation, task)
        }
    }

    companion object {

        private val popUpRatingEvent = ChargerLabel("pop_up_rating")

        private fun onReviewRequestResult(
            prompter: ReviewPrompter,
            onComplete: ((OperationResult<Exception, Unit>) -> Unit)?,
            callingLocation: ChargerEventType,
            task: Task<ReviewInfo>
        ) {
            if (task.isSuccessful) {

                val reviewInfo = task.result

                val flow = prompter.reviewManager.launchReviewFlow(prompter.activity, reviewInfo)

                flow.addOnCompleteListener { task2 ->
                    onReviewFlowLaunched(prompter, callingLocation, onComplete, task2)
                }

            } else {

                // A failed task can carry a null exception, so a generic one is substituted and
                // onComplete always gets a non-null failure.
                val exception = task.exception ?: Exception("Unknown error from ReviewManager")

                // Only a ReviewException carries an error code; for any other exception the logged
                // code is null.
                val reviewException = exception as? ReviewException
                val errorCode = reviewException?.errorCode
                LogHelper.errorWithCause(exception, "ReviewErrorCode=$errorCode")

                onComplete?.invoke(exception.toFailure())
            }
        }

        /**
         * Runs when the launched flow's task completes and does not inspect that task before
         * tracking and reporting success.
         */
        private fun onReviewFlowLaunched(
            prompter: ReviewPrompter,
            callingLocation: ChargerEventType,
            onComplete: ((OperationResult<Exception, Unit>) -> Unit)?,
            task: Task<Void>
        ) {
            prompter.analytics.track(
                Trace.EventTrace(
                    popUpRatingEvent,
                    buildVariantMap(callingLocation)
                )
            )
            onComplete?.invoke(Unit.toSuccess())
        }

        /**
         * Tags the pop-up event with the calling location's value under the "variant" key.
         */
        private fun buildVariantMap(callingLocation: ChargerEventType): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put("variant", callingLocation.value)
            }
        }
    }
}

/*
 * Reads a deep link from a Branch session for the current activity and passes it to the matching
 * save use case. setActivity must be called first: it stores the activity weakly. handleDeepLinks
 * then marks the activity's intent and starts or restarts the Branch session. It waits up to 5.5
 * seconds for the session callback and routes the parsed DeepLink to one save helper. The
 * sessionStarted flag is kept across calls, so only the first call runs init and later calls run
 * reInit. Each session request, callback and timeout is reported to analytics along with the
 * launching activity's class name.
 */
package app.deeplink

import app.analytics.Analytics
import android.app.Activity
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace.EventTrace
import app.deeplink.BranchIOManager.Companion.AnalyticsParams.CallbackReceivedEvent
import app.deeplink.BranchIOManager.Companion.AnalyticsParams.InitSessionEvent
import app.deeplink.BranchIOManager.Companion.AnalyticsParams.InitTimeoutEvent
import app.deeplink.BranchIOManager.Companion.AnalyticsParams.buildAnalyticsParams
import app.deeplink.BranchIOManager.Companion.AnalyticsParams.buildBasicParams
import app.deeplink.usecase.CompleteUserDeepLinkUseCase
import app.deeplink.usecase.ConfirmUserDeepLinkUseCase
import app.deeplink.usecase.DeleteUserDeepLinkUseCase
import app.deeplink.usecase.SaveChargerSerialNumberUseCase
import app.deeplink.usecase.SaveContractDeepLinkUseCase
import app.deeplink.usecase.SaveForgotPasswordDeepLinkUseCase
import app.deeplink.usecase.SaveUserDeepLinkUseCase
import io.branch.referral.Branch
import deeplink.model.ContractDeepLinkModel
import deeplink.model.ForgotPasswordDeepLinkModel
import deeplink.model.UserDeepLinkModel
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import logging.LogHelper
import app.util5.doNothing
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * Each use case in the constructor receives exactly one DeepLink subtype from routeDeepLink.
 * Analytics receives the session events.
 */
class BranchIOManager(
    private val saveConfirmAccountInfoDeepLinkUseCase: CompleteUserDeepLinkUseCase,
    private val saveNewUserInvitedDeepLinkUseCase: ConfirmUserDeepLinkUseCase,
    private val saveNonActivatedUserInvitedDeepLinkUseCase: DeleteUserDeepLinkUseCase,
    private val saveActivatedUserInvitedDeepLinkUseCase: SaveUserDeepLinkUseCase,
    private val saveActivateContractDeepLinkUseCase: SaveContractDeepLinkUseCase,
    private val saveForgotPasswordDeepLinkUseCase: SaveForgotPasswordDeepLinkUseCase,
    private val savePayPerChargeDeepLinkUseCase: SaveChargerSerialNumberUseCase,
    private val analytics: Analytics
) : DeepLinkManager {

    /**
     * Held weakly so this manager does not keep an activity alive. Once the activity has been
     * collected, get() yields null and the launched-from analytics value becomes an empty string.
     */
    private var activityRef: WeakReference<Activity>? = null

    // Whether the Branch session was already initialised once
    private var sessionStarted = false

    companion object{
        /**
         * Builds the analytics payloads and labels shared by every session attempt. Every map
         * value is a string, since the booleans and ints are converted with toString.
         */
        object AnalyticsParams{
            /**
             * Example: a recognised PayPerCharge link gives recognized "true" and action "102". A
             * Branch error or an unparsed link passes false and -1, which gives "false" and "-1".
             */
            fun buildAnalyticsParams(from: Activity?, deepLinkRecognized: Boolean, deepLinkAction: Int): HashMap<String, Any>{
                return hashMapOf(
                    "branch_launched_from" to (from?.localClassName ?: ""),
                    "branch_deeplink_recognized" to deepLinkRecognized.toString(),
                    "branch_deeplink_action" to deepLinkAction.toString()
                )
            }
            /**
             * Used for the init event, before any link is known, so it carries only the launching
             * activity.
             */
            fun buildBasicParams(from: Activity?): HashMap<String, Any>{
                return hashMapOf(
                    "branch_launched_from" to (from?.localClassName ?: "")
                )
            }
            /**
             * Labels for the three tracked events: session requested, callback arrived (success or
             * error), and no callback before the timeout.
             */
            object InitSessionEvent : ChargerLabel("branch_init_session")
            object CallbackReceivedEvent : ChargerLabel("branch_callback_received")
            object InitTimeoutEvent : ChargerLabel("deep_link_manager_init_timeout")
        }
    }

    override fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
    /**
     * Runs the whole flow: mark the intent, fetch the link with init or reInit, then route it.
     * When no link comes back, routing falls through and nothing is saved.
     */
    override suspend fun handleDeepLinks() {
        // Sets the extra on the stored activity's intent before the Branch request is built, so
        // the session that follows sees it. This is skipped silently if no activity is stored or
        // it has been collected.
        activityRef?.get()?.intent?.putExtra("branch_force_new_session", true)

        // The first call initialises the Branch session, later calls re-initialise it
          val deepLink = if (sessionStarted) {
            getDeepLink(isSessionStarted = true)
        } else {
            // The flag flips before the first attempt finishes. A later call therefore uses reInit
            // even if this first attempt timed out or failed.
            sessionStarted = true
            getDeepLink(isSessionStarted = false)
        }

        routeDeepLink(deepLink)
    }

    /**
     * Returns the parsed link, or null on a Branch error, an unparsed link, or no callback within
     * 5500 ms. The coroutine suspends until the callback resumes it. The resulting
     * TimeoutCancellationException is caught below and turned into null, so a timeout does not
     * cancel the caller.
     */
    private suspend fun getDeepLink(isSessionStarted:Boolean): DeepLink? {
        try {
            return withTimeout(5500L) {
                // Bridges Branch's callback API into this suspend function. The value passed to
                // cont.resume becomes the return value of withTimeout.
                suspendCancellableCoroutine { cont: CancellableContinuation<DeepLink?> ->
                    val activity = activityRef?.get()
                    analytics.track(EventTrace(InitSessionEvent, buildBasicParams(activity)))
                    LogHelper.debug("Splash tracking: branch session init")


                    // Both branches attach the same callback. On success, it reports whether a
                    // link was parsed and its action code. On error, it reports false and -1.
                    // Every path through the callback calls resume once.
                    var request = if (isSessionStarted) {
                        Branch.sessionBuilder(activity).withCallback { referringParams, error ->
                            if (error == null) {
                                // referringParams may be null. In that case deepLink is null and
                                // the attempt counts as unrecognised.
                                val deepLink = referringParams?.parseDeepLink()
                                // -1 marks "no link", because every DeepLinkAction value is 1 or
                                // higher.
                                val deepLinkAction = deepLink?.action?.value ?: -1
                                val analyticsParams = buildAnalyticsParams(
                                    activity,
                                    deepLink != null,
                                    deepLinkAction
                                )
                                analytics.track(
                                    EventTrace(
                                        CallbackReceivedEvent,
                                        analyticsParams
                                    )
                                )
                                LogHelper.debug("Splash tracking: branch session callback success ${error == null}, deeplink recognized ${deepLink != null}")
                                // Only a non-null link is handed back for routing. The null resume
                                // below still completes the wait immediately instead of letting it
                                // run into the timeout.
                                if (deepLink != null) {
                                    LogHelper.debug("Splash tracking: Deeplink recognized")
                                    cont.resume(deepLink)
                                } else {
                                    LogHelper.warning("Splash tracking: No deeplink recognized")
                                    cont.resume(null)
                                }
                            } else {
                                val analyticsParams = buildAnalyticsParams(activity, false, -1)
                                analytics.track(
                                    EventTrace(
                                        CallbackReceivedEvent,
                                        analyticsParams
                                    )
                                )
                                LogHelper.warning("Splash tracking: branch session callback success false, error $error")
                                LogHelper.debug("Splash tracking: branch session callback success false, deeplink recognized false")
                                LogHelper.warning(error.message)
                                cont.resume(null)
                            }
                        }
                    }else{
                        Branch.sessionBuilder(activity).withCallback { referringParams, error ->
                            if (error == null) {
                                val deepLink = referringParams?.parseDeepLink()
                                val deepLinkAction = deepLink?.action?.value ?: -1
                                val analyticsParams = buildAnalyticsParams(
                                    activity,
                                    deepLink != null,
                                    deepLinkAction
                                )
                                analytics.track(
                                    EventTrace(
                                        CallbackReceivedEvent,
                                        analyticsParams
                                    )
                                )
                                LogHelper.debug("Splash tracking: branch session callback success ${error == null}, deeplink recognized ${deepLink != null}")
                                if (deepLink != null) {
                                    LogHelper.debug("Splash tracking: Deeplink recognized")
                                    cont.resume(deepLink)
                                } else {
                                    LogHelper.warning("Splash tracking: No deeplink recognized")
                                    cont.resume(null)
                                }
                            } else {
                                val analyticsParams = buildAnalyticsParams(activity, false, -1)
                                analytics.track(
                                    EventTrace(
                                        CallbackReceivedEvent,
                                        analyticsParams
                                    )
                                )
                                LogHelper.warning("Splash tracking: branch session callback success false, error $error")
                                LogHelper.debug("Splash tracking: branch session callback success false, deeplink recognized false")
                                LogHelper.warning(error.message)
                                cont.resume(null)
                            }
                        }
                    }



                    // Passes the intent's URI to Branch, then starts the request: init for the
                    // first session, reInit once one has started. The result arrives only through
                    // the callback above.
                    request.withData(activity?.intent?.data).apply {
                        if(isSessionStarted) {
                            reInit()
                        }else{
                            init()
                        }
                    }
                }
            }
        }catch (e: TimeoutCancellationException){
            // Only timeouts are caught. A plain cancellation of the caller is a different
            // CancellationException and still propagates.
            LogHelper.errorWithCause(e, "Splash tracking: DeepLinkManager init timeout")
            analytics.track(EventTrace(InitTimeoutEvent))
            return null
        }
    }

    /**
     * Dispatches on the DeepLink subtype to one save helper. Null (no link, error or timeout)
     * falls to else, and nothing is saved.
     */
    private suspend fun routeDeepLink(deepLinking: DeepLink?) {
        when(deepLinking){
            is DeepLink.ConfirmAccount -> {
                saveConfirmAccount(deepLinking)
            }
            is DeepLink.NewUserInvited -> {
                saveNewUserInvited(deepLinking)
            }
            is DeepLink.NonActivatedUserInvited ->{
                saveNonActivatedUserInvited(deepLinking)
            }
            is DeepLink.ActivatedUserInvited -> {
                saveActivatedUserInvited(deepLinking)
            }
            is DeepLink.ActivateContract -> {
                saveActivateContract(deepLinking)
            }
            is DeepLink.ForgotPassword -> saveForgotPassword(deepLinking)
            is DeepLink.PayPerCharge->{
                savePayPerCharge(deepLinking)
            }
            else-> doNothing()
        }

    }

    private suspend fun saveForgotPassword(forgotPassword: DeepLink.ForgotPassword) {
        saveForgotPasswordDeepLinkUseCase(ForgotPasswordDeepLinkModel(forgotPassword.userToken))
    }

    /**
     * The three invitation helpers and saveConfirmAccount build the same UserDeepLinkModel from
     * activation code and email. Only the receiving use case differs.
     */
    private suspend fun saveNewUserInvited(newUserInvited: DeepLink.NewUserInvited) {
        saveNewUserInvitedDeepLinkUseCase(UserDeepLinkModel(newUserInvited.activationCode, newUserInvited.email))
    }

    private suspend fun saveNonActivatedUserInvited(nonActivatedUserInvited: DeepLink.NonActivatedUserInvited) {
        saveNonActivatedUserInvitedDeepLinkUseCase(UserDeepLinkModel(nonActivatedUserInvited.activationCode, nonActivatedUserInvited.email))
    }

    private suspend fun saveActivatedUserInvited(activatedUserInvited: DeepLink.ActivatedUserInvited) {
        saveActivatedUserInvitedDeepLinkUseCase(UserDeepLinkModel(activatedUserInvited.activationCode, activatedUserInvited.email))
    }

    private suspend fun saveActivateContract(contract: DeepLink.ActivateContract) {
        // contractId stays a Long through ContractDeepLinkModel.
        saveActivateContractDeepLinkUseCase(ContractDeepLinkModel(contract.contractId))
    }

    private suspend fun saveConfirmAccount(confirmAccount:DeepLink.ConfirmAccount) {
        saveConfirmAccountInfoDeepLinkUseCase(UserDeepLinkModel(confirmAccount.activationCode, confirmAccount.email))
    }

    /**
     * Unlike the other helpers, this one sends the serial number to its use case as a plain
     * string, with no model wrapper.
     */
    private suspend fun savePayPerCharge(payPerCharge:DeepLink.PayPerCharge){
        savePayPerChargeDeepLinkUseCase(payPerCharge.chargerSerialNumber)
    }

 }

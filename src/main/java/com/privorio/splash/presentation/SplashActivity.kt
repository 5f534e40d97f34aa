/*
 * Serves as the launch screen: it shows only the system splash and carries out the navigation and
 * dialog requests emitted by SplashViewModel. onStart sends ScreenStarted, and the view model
 * answers with SplashEvent values handled in setContent. Some of those events ask the activity for
 * data from its intent, which it sends back as SplashAction values. The ready flag is shared by
 * the event handler and the splash keep-on-screen condition, and it holds the splash until
 * SplashReady arrives.
 */
package com.privorio.splash.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.login.presentation.MainLoginActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.onboarding.presentation.OnboardingActivity
import com.privorio.user_config.payment_charges.presentation.PaymentChargesActivity
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationActivity
import app.util.consumeViewEvents
import app.deeplink.DeepLinkManager
import app.dialog5.MessageDialog
import resources.R
import app.theme.AppTheme
import app.util5.openUrl
import app.util5.sendActivityWithBackStack

class SplashActivity : SplashBaseActivity() {

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes and receives actions from every handler below.
     */
    private val viewModel: SplashViewModel by viewModels()

    /**
     * Starts true so the system splash stays up; only the SplashReady event sets it false, which
     * releases the splash.
     */
    private var ready: Boolean = true

    /**
     * Because it is lateinit, it must be assigned before onCreate runs, or the setActivity call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var deepLinkManager: DeepLinkManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        deepLinkManager.setActivity(this)
        setContent {
            AppTheme {
                // Branches that leave the splash start the next activity and then finish this one,
                // so pressing back from the new screen does not return here.
                viewModel.consumeViewEvents { event ->
                    when (event) {
                        SplashEvent.ShowError -> openUrl(getString(R.string.generic_error_try_later_message))
                        SplashEvent.SplashReady -> ready = false
                        SplashEvent.ActivityClosed -> finish()
                        SplashEvent.RequestRemoteConfig -> {
                            // Null is forwarded when the intent has no remote_config extra.
                            val remoteConfig = intent?.extras?.getString("remote_config")
                            viewModel.handleAction(SplashAction.OnRemoteConfigRecovered(remoteConfig, 457))
                        }
                        SplashEvent.OpenEmailLogin -> {
                            val intent = EmailLoginActivity.createIntent(this@SplashActivity)
                            startActivity(intent)
                            finish()
                        }
                        SplashEvent.OpenMainLogin -> {
                            val intent = MainLoginActivity.createIntent(this@SplashActivity)
                            startActivity(intent)
                            finish()
                        }
                        is SplashEvent.OpenCaldeRio -> {
                            val intent = MainActivity.createIntent(this@SplashActivity, event.chargerIdFromNotification)
                            startActivity(intent)
                            finish()
                        }
                        is SplashEvent.OpenOnBoarding -> {
                            // The event's slide list is copied into an ArrayList for the intent.
                            val intent = OnboardingActivity.newIntent(this@SplashActivity, ArrayList(event.onBoardingSlideList))
                            startActivity(intent)
                            finish()
                        }
                        SplashEvent.ShowAppUpdateDialog -> showAppUpdateDialog()
                        SplashEvent.ShowNewAppVersionDialog -> showAppVersionDialog()
                        is SplashEvent.OpenPayments -> openPayments(event.paymentIdFromNotification)
                        SplashEvent.RecoverIntentData -> sendIntentDataRecovered()
                    }
                }
                SplashScreen()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, so ScreenStarted can arrive
        // more than once.
        viewModel.handleAction(SplashAction.ScreenStarted)
    }

    // Keeps the system splash screen visible while the screen is not ready yet
    @Composable
    private fun SplashScreen() {
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition { ready }
    }

    /**
     * The argument bundle carries SelectedPayment only when the notification supplied an id; for
     * example, id 42 is stored as 42, and with no id the bundle stays empty.
     */
    private fun openPayments(paymentIdFromNotification: Long?) {
        val paramsToSend = Bundle()
        if (paymentIdFromNotification != null) {
            paramsToSend.putLong("SelectedPayment", paymentIdFromNotification)
        }
        val mainClass = MainActivity::class.java
        val klassToLogin = UserConfigurationActivity::class.java

        sendActivityWithBackStack(PaymentChargesActivity::class.java, paramsToSend, mainClass, klassToLogin)
        finish()
    }

    /**
     * Asks the user to update. Confirming only reports AppUpdateConfirmed to the view model, while
     * cancelling dismisses the dialog and finishes the whole activity.
     */
    private fun showAppUpdateDialog() {
        val messageDialog = MessageDialog(this).apply {
            setMessage(getString(R.string.launcher_message_new_version_update))
            setTitle(getString(R.string.launcher_message_new_version_title))
            setConfirmText(getString(R.string.launcher_message_new_version_upadte_button))
            setConfirmListener { viewModel.handleAction(SplashAction.AppUpdateConfirmed) }
            setCancelText(getString(R.string.module_app_value_cancel))
            setCancelListener {
                dismiss()
                finish()
            }
        }
        messageDialog.show()
    }

    /**
     * Turns the launching intent into an action. orderId and chargerId are read as strings and
     * parsed, so "42" becomes 42, while missing or non-numeric values such as "abc" become null.
     */
    private fun sendIntentDataRecovered() {
        viewModel.handleAction(
            SplashAction.OnIntentDataRecovered(
                action = intent.action,
                paymentId = intent?.extras?.getString("orderId")?.toLongOrNull(),
                chargerId = intent?.extras?.getString("chargerId")?.toLongOrNull()
            )
        )
    }

    /**
     * Offers a newer version. Unlike the update dialog, cancelling keeps the activity open and
     * reports the cancellation, with the version number, to the view model.
     */
    private fun showAppVersionDialog() {
        val messageDialog = MessageDialog(this).apply {
            setMessage(getString(R.string.common_new_application_version_message))
            setTitle(getString(R.string.common_new_application_version_title))
            setConfirmText(getString(R.string.common_accept))
            setConfirmListener {
                viewModel.handleAction(SplashAction.OnNewAppVersionAcceptedClicked(457))
            }
            setCancelText(getString(R.string.module_app_value_cancel))
            setCancelListener {
                dismiss()
                viewModel.handleAction(SplashAction.OnNewAppVersionCancelClicked(457))
            }
        }

        messageDialog.show()
    }

    private companion object
}

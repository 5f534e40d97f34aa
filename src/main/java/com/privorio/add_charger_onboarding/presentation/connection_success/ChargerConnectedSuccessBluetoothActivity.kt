/*
 * Shows the screen reached once the Bluetooth link to the charger succeeds, and carries out the
 * presenter's decisions about where to go next. render fills the illustration and buttons, clicks
 * are passed back to the presenter, and the presenter's show and open calls start the following
 * screens. A delay regulation sheet, found in the fragment manager by its tag, reports continue or
 * dismiss, and both end the flow by opening the next screen over Bluetooth. onViewReady reattaches
 * listeners to a sheet that outlived recreation before asking the presenter to render.
 */
package com.privorio.add_charger_onboarding.presentation.connection_success

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.privorio.add_charger_onboarding.presentation.automatic_updates.old.EnableAutomaticUpdatesOnboardingActivity
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.NetworkConnectivityConfigurationSuccessActivity
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.ChargerPriveRioActivity
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionActivity
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import com.privorio.main.container.presentation.MainActivity
import connection.ConnectionType
import app.ui.binding.IllustrationButtonsBinding
import illustration.IllustrationBoxModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.sendIntent
import navigation.sendIntentWithBackStack
import app.network3.UplinkType as NetworkConnectionType
import app.regulation.view.PelmeNixInfoFragment

/**
 * This activity will be launched when bluetooth connects successfully with the charger
 */
class ChargerConnectedSuccessBluetoothActivity :
    ChargerConnectedSuccessBaseActivity<IllustrationButtonsBinding>(), ConnectionSuccessView {

    companion object {
        private const val TAG_DELAY_REGULATION_FRAGMENT = "TAG_DELAY_REGULATION_FRAGMENT"

        fun createIntent(context: Context): Intent =
            Intent(context, ChargerConnectedSuccessBluetoothActivity::class.java)
    }

    @Inject
    override lateinit var presenter: ChargerConnectedSuccessBluetoothPresenter

    @Inject
    lateinit var zalraRiaScreenFactory: ZalraRiaIntentFactory

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * is started. Only RESULT_OK from the screen opened in showSecondaryAction moves on to
     * automatic updates, clearing the stack back to MainActivity; any other result leaves this
     * screen showing.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                sendIntentWithBackStack(
                    EnableAutomaticUpdatesOnboardingActivity.createIntent(this),
                    clearTopActivity = MainActivity::class.java
                )
            }
        }

    override fun inflateBinding() = IllustrationButtonsBinding.inflate(layoutInflater)

    /**
     * Result listeners are not kept across recreation, so a sheet still shown under the tag gets
     * them again; without this its continue or dismiss would never reach the presenter.
     */
    override fun onViewReady() {
        (supportFragmentManager.findFragmentByTag(TAG_DELAY_REGULATION_FRAGMENT) as? PelmeNixInfoFragment)
            ?.let(::registerPelmeNixListeners)
        // Tracks the Bluetooth connection and makes the presenter call render with one of the two
        // models.
        presenter.onEnableSuccess()
    }

    /**
     * Ends the primary button's loading state; the presenter calls this before each navigation
     * that follows a cloud click.
     */
    override fun showGetStartedButton() {
        binding.primaryButton.stopLoading()
    }

    /**
     * Puts the primary button into loading while the presenter looks up the network source.
     */
    override fun showPrimaryAction() {
        binding.primaryButton.startLoading()
    }

    override fun render(model: ConnectionSuccessModel) {
        binding.illustration.bindModel(
            IllustrationBoxModel(
                animationRes = model.animation,
                title = getString(model.title),
                message = model.subtitle?.let { getString(it) }
            )
        )
        binding.primaryButton.text = getString(model.primaryButtonText)

        // Shown only when the model has secondary text; otherwise hidden explicitly, so a button
        // from an earlier render does not stay visible.
        model.secondaryButtonText?.let {
            binding.secondaryButton.apply {
                text = getString(it)

                setOnClickListener(::onMaybeLaterClicked)
                isVisible = true
            }
        } ?: run { binding.secondaryButton.isVisible = false }

        // The listener captures the rendered model, so a click follows that variant:
        // WithSubtitleModel starts the cloud flow, WithoutSubtitleModel just continues.
        binding.primaryButton.setOnClickListener { onMainButtonClicked(model, it) }
    }

    /**
     * Back goes to the presenter, which disconnects before closing, instead of finishing the
     * activity directly.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun showNetworkConnectionType(networkConnectionType: NetworkConnectionType) {
        sendIntentWithBackStack(
            NetworkConnectivityConfigurationSuccessActivity.createIntent(
                this,
                networkConnectionType
            ),
            clearTopActivity = MainActivity::class.java
        )
        // Finishing after the start removes this screen, so back from the next screen does not
        // return here.
        finish()
    }

    override fun showPelmeNixInfo() {
        // Only one delay regulation sheet may be shown at a time
        if (supportFragmentManager.findFragmentByTag(TAG_DELAY_REGULATION_FRAGMENT) == null) {
            val pelmeNixInfoFragment = PelmeNixInfoFragment.newInstance()
            pelmeNixInfoFragment.show(supportFragmentManager, TAG_DELAY_REGULATION_FRAGMENT)
            // Listeners are attached right after show, so the sheet's results reach the presenter.
            registerPelmeNixListeners(pelmeNixInfoFragment)
        }
    }

    /**
     * Both the continue and the dismiss results of the delay regulation sheet complete the flow
     */
    private fun registerPelmeNixListeners(pelmeNixInfoFragment: PelmeNixInfoFragment) {
        pelmeNixInfoFragment.setFragmentResultListener(
            "key_delay_regulations_continue"
        ) { _, _ ->
            onPelmeNixContinued()
        }
        pelmeNixInfoFragment.setFragmentResultListener(
            "key_delay_regulations_dismiss"
        ) { _, _ ->
            onPelmeNixDismissed()
        }
    }

    override fun showBackAction() {
        // Opens the WiFi connection screen without finishing, so this screen stays underneath it.
        lifecycleScope.launch {
            sendIntent(
                ChargerWifiConnectionActivity.createIntent(this@ChargerConnectedSuccessBluetoothActivity, true)
            )
        }
    }

    override fun showSecondaryAction() {
        activityResultLauncher.launch(ChargerPriveRioActivity.createIntent(this, true))
    }

    override fun close() {
        finish()
    }

    /**
     * finish runs in the same coroutine after sendIntent, so this screen closes only once the next
     * screen's intent has been sent.
     */
    override fun openZalraRia(connectionType: ConnectionType) {
        lifecycleScope.launch {
            sendIntent(
                zalraRiaScreenFactory.createIntent(
                    this@ChargerConnectedSuccessBluetoothActivity,
                    connectionType
                )
            )
            finish()
        }
    }

    private fun onPelmeNixContinued() {
        presenter.onPelmeNixFlowCompleted()
    }

    private fun onPelmeNixDismissed() {
        presenter.onPelmeNixFlowCompleted()
    }

    private fun onMainButtonClicked(model: ConnectionSuccessModel, view: View) {
        when (model) {
            ConnectionSuccessModel.WithSubtitleModel -> presenter.onEnableCloudConnectivityButtonClick()
            ConnectionSuccessModel.WithoutSubtitleModel -> presenter.onContinueButtonClick()
        }
    }

    private fun onMaybeLaterClicked(view: View) {
        presenter.onMaybeLaterButtonClick()
    }
}

/*
 * Screen that shows whether automatic updates are on and, when they are off, offers an Enable
 * button and a Not now button. Every click and every back press goes straight to the presenter,
 * which answers by calling the view methods below to redraw the illustration and buttons. onCreate
 * registers the back callback, and onViewReady then asks the presenter to load the current state.
 * The back callback and the state methods share one piece of state: whether btnNotNow is enabled.
 */
package com.privorio.add_charger_onboarding.presentation.automatic_updates.old

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.privorio.add_charger_onboarding.presentation.onboarding_success.OnBoardingSuccessActivity
import databinding.IllustrationBoxBinding
import extensions.disable
import illustration.IllustrationBoxModel
import javax.inject.Inject
import resources.R
import theme.BrandColors

internal class EnableAutomaticUpdatesOnboardingActivity :
    EnableAutomaticUpdatesOnboardingBaseActivity<IllustrationBoxBinding>(),
    EnableAutomaticUpdatesOnboardingView {
    @Inject
    override lateinit var presenter: EnableAutomaticUpdatesOnboardingPresenter
    /**
     * The callback is created enabled, so it always consumes back. It forwards to the presenter
     * only while Not now is enabled, so back does nothing while enabling is in progress.
     */
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.btnNotNow.isEnabled) {
                    presenter.onNotNowClicked()
                }
            }
        }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, EnableAutomaticUpdatesOnboardingActivity::class.java)
    }

    /**
     * The presenter starts loading only after the base class has finished its own view setup.
     */
    override fun onViewReady() {
        super.onViewReady()
        presenter.onInit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as lifecycle owner ties the callback to the activity's lifecycle, so the
        // dispatcher drops it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun inflateBinding() = IllustrationBoxBinding.inflate(layoutInflater)

    override fun showAutomaticUpdatesState(isAutomaticUpdatesEnabled: Boolean) {
        if (isAutomaticUpdatesEnabled) {
            showEnabledState()
        } else {
            showDisabledState()
        }
    }

    /**
     * Only Continue stays visible; stopLoading clears any spinner, and Not now is hidden.
     */
    private fun showEnabledState() {
        binding.illustrationBox.bindModel(
            IllustrationBoxModel(
                title = getString(R.string.automatic_updates_title_enabled),
                message = getString(R.string.automatic_updates_description_enabled)
            )
        )
        binding.primaryButton.stopLoading()
        binding.primaryButton.text = getString(R.string.continue_button)
        binding.primaryButton.setOnClickListener(::onContinueClicked)
        binding.btnNotNow.visibility = View.GONE
    }

    private fun showDisabledState() {
        binding.illustrationBox.bindModel(
            IllustrationBoxModel(
                title = getString(R.string.automatic_updates_title_disabled),
                message = getString(R.string.automatic_updates_description_disabled)
            )
        )
        showNotNowButton()
    }

    /**
     * Both error states reuse showNotNowButton to undo showEnablingState before showing their
     * message.
     */
    override fun showEnableError() {
        showNotNowButton()
        showErrorMessage()
    }

    override fun showNoInternetError() {
        showNotNowButton()
        showInfoMessage()
    }

    /**
     * Besides showing Not now, this restores the Enable label and listener and stops the spinner,
     * because showEnablingState cleared them.
     */
    private fun showNotNowButton() {
        binding.primaryButton.text = getString(R.string.enable_button)
        binding.primaryButton.stopLoading()
        binding.primaryButton.setOnClickListener(::onEnableClicked)
        binding.btnNotNow.visibility = View.VISIBLE
        binding.btnNotNow.isEnabled = true
        binding.btnNotNow.setOnClickListener(::onNotNowClicked)
    }

    /**
     * Removing the primary listener and disabling Not now blocks repeat taps while the toggle
     * runs; the back callback also checks this disabled state.
     */
    override fun showEnablingState() {
        binding.primaryButton.text = getString(R.string.enable_button)
        binding.primaryButton.startLoading()
        binding.primaryButton.setOnClickListener(null)
        binding.btnNotNow.visibility = View.VISIBLE
        binding.btnNotNow.disable()
    }

    /**
     * The presenter calls close right after this, so the success screen replaces this one.
     */
    override fun navigateToSuccess() {
        startActivity(Intent(this, OnBoardingSuccessActivity::class.java))
    }

    override fun close() {
        finish()
    }

    /**
     * The View parameter lets these methods serve as click-listener references; it is not read.
     */
    private fun onContinueClicked(view: View) {
        presenter.onContinueClicked()
    }

    private fun onEnableClicked(view: View) {
        presenter.onEnableClicked()
    }

    private fun onNotNowClicked(view: View) {
        presenter.onNotNowClicked()
    }
}

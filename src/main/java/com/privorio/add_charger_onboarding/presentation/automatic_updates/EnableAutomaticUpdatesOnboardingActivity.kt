/*
 * Screen in the charger onboarding flow where the user turns on automatic updates; the activity
 * only renders states and forwards input, while the injected presenter decides what happens. The
 * presenter is started from onInitialize and then drives the UI through the view callbacks:
 * loading ends in showContent, a request in flight shows showPending, and the result arrives as
 * setUpdatesEnabled or showSuccessState, then openSuccessScreen or close. Which presenter call the
 * action button triggers depends on the state last shown: confirm, or enable in the enabled state.
 * The back key and the "not now" button both lead to skip.
 */
package com.privorio.add_charger_onboarding.presentation.automatic_updates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.privorio.add_charger_onboarding.presentation.onboarding_success.OnBoardingSuccessActivity
import databinding.EnableAutomaticUpdatesOnboardingBinding
import extensions.disable
import javax.inject.Inject
import models.IllustrationBoxModel
import resources.R
import theme.ThemeColors

class EnableAutomaticUpdatesOnboardingActivity : BindingActivity<EnableAutomaticUpdatesOnboardingBinding>(),
    EnableAutomaticUpdatesView {

    @Inject
    override lateinit var presenter: EnableAutomaticUpdatesPresenter

    /**
     * Created enabled, so it always takes the back press; it calls skip only while btnNotNow is
     * enabled, so back does nothing during showPending.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.btnNotNow.isEnabled) presenter.skip()
        }
    }

    override fun inflateViewBinding(): EnableAutomaticUpdatesOnboardingBinding {
        return EnableAutomaticUpdatesOnboardingBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as lifecycle owner removes the callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onInitialize() {
        super.onInitialize()
        // Runs after the base class setup, so the binding exists before the presenter pushes any
        // state.
        presenter.initialize()
    }

    override fun showContent() {
        showActionButtons()
        hideLoading()
    }

    override fun setUpdatesEnabled(enabled: Boolean) {
        if (enabled) {
            showEnabledState()
        } else {
            showDisabledState()
        }
    }

    /**
     * Resets the action button to the confirm action and clears any progress; shared by the
     * disabled, content and success states.
     */
    private fun showActionButtons() = with(binding) {
        btnAction.text = getString(R.string.enable_automatic_updates_action)
        btnAction.hideProgress()
        btnAction.setOnClickListener(::onConfirmClick)
        btnNotNow.visibility = View.VISIBLE
        btnNotNow.isEnabled = true
        btnNotNow.setOnClickListener(::onSkipClick)
    }

    /**
     * Rewires the action button from confirm to enable and hides "not now"; GONE does not change
     * isEnabled, so back still calls skip here.
     */
    private fun showEnabledState() = with(binding) {
        illustrationBox.bind(IllustrationBoxModel(
            title = getString(R.string.automatic_updates_enabled_title),
            contentText = getString(R.string.automatic_updates_enabled_description),
            contentTextColor = ThemeColors.contentText
        ))
        btnAction.hideProgress()
        btnAction.text = getString(R.string.automatic_updates_enabled_action)
        btnAction.setOnClickListener(::onEnableClick)
        btnNotNow.visibility = View.GONE
    }

    private fun showDisabledState() = with(binding) {
        illustrationBox.bind(IllustrationBoxModel(
            title = getString(R.string.automatic_updates_disabled_title),
            contentText = getString(R.string.automatic_updates_disabled_description),
            contentTextColor = ThemeColors.contentText
        ))
        showActionButtons()
    }

    /**
     * Removing the click listener stops repeated taps from sending a second request while progress
     * is shown.
     */
    override fun showPending() = with(binding) {
        btnAction.text = getString(R.string.enable_automatic_updates_action)
        btnAction.showProgress()
        btnAction.setOnClickListener(null)
        btnNotNow.visibility = View.VISIBLE
        // Disabling "not now" also makes the back callback ignore presses.
        btnNotNow.disable()
    }

    override fun showSuccessState() {
        showActionButtons()
        showSuccessMessage()
    }

    override fun openSuccessScreen() {
        val intent = Intent(this, OnBoardingSuccessActivity::class.java)
        startActivity(intent)
    }

    override fun close() {
        finish()
    }

    private fun onEnableClick(view: View) {
        presenter.enable()
    }

    private fun onConfirmClick(view: View) {
        presenter.confirm()
    }

    private fun onSkipClick(view: View) {
        presenter.skip()
    }

    companion object {
        /**
         * Builds the explicit intent other screens use to open this one.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, EnableAutomaticUpdatesOnboardingActivity::class.java)

    }

}

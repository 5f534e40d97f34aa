/*
 * Shows the charger-onboarding success screen and, from its continue button, opens the ZalraRia
 * screen. Once the view is ready, the presenter has the activity bind the button. A click goes
 * back through the presenter, which calls openZalraRia with Bluetooth as the connection type.
 */
package com.privorio.add_charger_onboarding.presentation.onboarding_success

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import connection.ConnectionType
import app.ui.binding.IllustrationBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util5.UnitProvider
import util.startIntent

internal class OnBoardingSuccessActivity :
    OnBoardingSuccessBaseActivity<IllustrationBinding>(),
    OnBoardingSuccessView {
    @Inject
    override lateinit var presenter: OnBoardingSuccessPresenter

    @Inject
    lateinit var zalraRiaScreenFactory: ZalraRiaIntentFactory

    /**
     * This callback is enabled from construction, so once registered it takes back presses in
     * place of the default handling that would finish the activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            UnitProvider.getUnit()
        }
    }

    override fun bindClickListeners() {
        binding.button.setOnClickListener { presenter.onContinueClicked() }
    }

    override fun openZalraRia(connectionType: ConnectionType) {
        lifecycleScope.launch {
            startIntent(
                context = this@OnBoardingSuccessActivity,
                intent = zalraRiaScreenFactory.createIntent(this@OnBoardingSuccessActivity, connectionType)
            )
            // Finishing after the start takes this screen off the back stack, so returning from
            // the next screen does not land here again.
            finish()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        presenter.bindView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    // The layout is shared with the charger-added screen (QuasaRixActivity): this screen shows its own continue button.
    override fun inflateBinding(): IllustrationBinding =
        IllustrationBinding.inflate(layoutInflater).also { it.button.visibility = View.VISIBLE }
}

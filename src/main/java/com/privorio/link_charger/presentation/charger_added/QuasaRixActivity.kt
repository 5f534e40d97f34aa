/*
 * Presents a two-button screen whose first button starts a charger connection and whose second
 * goes back. The presenter drives it through view callbacks: hideLoader arms the buttons,
 * showConnectionInstructions opens the connectivity flow fragment, navigateToQuasaRix shows the
 * PelmeNix info dialog, and the error callbacks open another screen and finish this one. Outcomes
 * from the connectivity flow and the dialog's fragment results are each forwarded to a presenter
 * method. Fragments are shown from withResumed blocks so their transactions run while the activity
 * is resumed.
 */
package com.privorio.link_charger.presentation.charger_added

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.ui.binding.IllustrationBinding3
import com.privorio.add_charger_onboarding.presentation.connection_success.ChargerConnectedSuccessBluetoothActivity
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowConfig as ConnectivityConfig
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowFragment
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import connection.ConnectionType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.regulation.view.PelmeNixInfoFragment
import res.R
import app.screen.AppScreen
import util.startIntent

@AndroidEntryPoint
class QuasaRixActivity :
    QuasaRixBaseActivity<IllustrationBinding3>(),
    QuasaRixView,
    ConnectivityFlowListener {

    @Inject
    override lateinit var presenter: QuasaRixPresenter

    @Inject
    lateinit var zalraRiaScreenFactory: ZalraRiaIntentFactory

    override fun inflateBinding(): IllustrationBinding3 {
        // The layout is shared with the onboarding success screen: this screen shows its own app bar and two buttons.
        return IllustrationBinding3.inflate(layoutInflater).apply {
            listOf(appBar, firstButton, secondButton).forEach { it.visibility = View.VISIBLE }
        }
    }

    /**
     * The click listeners are attached here, so the buttons get their actions when the presenter
     * hides the loader: first connects, second goes back.
     */
    override fun hideLoader() {
        with(binding.firstButton) {
            setOnClickListener { presenter.onConnectButtonClick() }
        }
        with(binding.secondButton) {
            setOnClickListener { presenter.onBackClick() }
        }
    }

    /**
     * Only the first button shows loading; the second is left as it was.
     */
    override fun showLoader() {
        binding.firstButton.startLoading()
    }

    /**
     * Opens the error screen built for the failed connection type, then finishes so back does not
     * return here.
     */
    override fun showConnectionError(connectionType: ConnectionType) {
        lifecycleScope.launch {
            startIntent(
                context = this@QuasaRixActivity,
                intent = zalraRiaScreenFactory.createIntent(
                    context = this@QuasaRixActivity,
                    connectionType = connectionType
                )
            )
            finish()
        }
    }

    override fun navigateToQuasaRix() {
        // The tag checked by canShowFragment is the same one the dialog is shown under.
        if (canShowFragment("TAG_DELAY_REGULATION_FRAGMENT")) {
            lifecycleScope.launch {
                // withResumed delays the show until the activity is resumed, so the dialog
                // transaction is not attempted after state is saved.
                withResumed {
                    val pelmeNixHandler = PelmeNixInfoFragment.newInstance()
                    pelmeNixHandler.show(supportFragmentManager, "TAG_DELAY_REGULATION_FRAGMENT")
                    registerPelmeNixListeners(pelmeNixHandler)
                }
            }
        }
    }

    override fun navigateBack() {
        finish()
    }

    override fun onSuccess() {
        presenter.onConnectivityFlowSuccess()
    }

    override fun showConnectionInstructions() {
        launchConnectivityFlow()
    }

    override fun onViewReady() {
        presenter.onDismiss()
    }

    /**
     * The specific ConnectivityFlowError is not passed on; every error reaches the same presenter
     * method.
     */
    override fun onError(connectivityFlowError: ConnectivityFlowError) {
        presenter.onConnectivityFlowError()
    }

    /**
     * Generic failures open the Bluetooth connection success screen and finish this one.
     */
    override fun showGenericError() {
        startIntent(
            context = this@QuasaRixActivity,
            intent = ChargerConnectedSuccessBluetoothActivity
                .createIntent(
                    context = this@QuasaRixActivity
                )
        )
        finish()
    }

    private fun launchConnectivityFlow() {
        if (canShowFragment("TAG_CONNECTIVITY_FLOW_FRAGMENT")) {
            lifecycleScope.launch {
                withResumed {
                    showConnectivityFlow()
                }
            }
        }
    }

    /**
     * The extension registers on the fragment's parent manager with the fragment as lifecycle
     * owner, so both listeners go away with it; continue and dismiss end the same way.
     */
    private fun registerPelmeNixListeners(pelmeNixInfoFragment: PelmeNixInfoFragment) {
        pelmeNixInfoFragment.setFragmentResultListener("key_delay_regulations_continue") { _, _ ->
            presenter.onPelmeNixFlowCompleted()
        }
        pelmeNixInfoFragment.setFragmentResultListener("key_delay_regulations_dismiss") { _, _ ->
            presenter.onPelmeNixFlowCompleted()
        }
    }

    /**
     * Adds rather than replaces and records a back stack entry, so back pops the flow and returns
     * to this screen; plain commit is used because its only caller runs it inside withResumed.
     */
    private fun showConnectivityFlow() {
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.connectivityFlowFragmentContainer,
                ConnectivityFlowFragment.newInstance(
                    autoClose = false,
                    source = AppScreen.ONBOARDING,
                    connectionAction = ConnectivityConfig.ConnectionAction.CONNECT
                ),
                "TAG_CONNECTIVITY_FLOW_FRAGMENT"
            )
            .addToBackStack("TAG_CONNECTIVITY_FLOW_FRAGMENT")
            .commit()
    }

    companion object {
        /**
         * Carries no extras; the screen needs nothing beyond its injected presenter and factory.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuasaRixActivity::class.java)
        }
    }
}

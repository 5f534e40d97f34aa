/*
 * Shows the screen reached after a charger's network connection has been configured, and passes
 * each user action to a presenter that calls back into this activity's contract methods to open
 * the next screen, close it, or show the info sheet. Callers build the launch intent with
 * createIntent, which stores the network type as its enum ordinal. initialize reads that ordinal
 * back and hands the type to the presenter, so the lateinit presenter must be assigned before
 * initialize runs.
 */
package com.privorio.obmerel.charger_connectivity.commons.presentation

import app.base2.BaseActivity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.privorio.solroria.presentation.ZalraRiaScreenFactory
import com.privorio.sdk.model.PrivorioNetworkStatus
import connection.ConnectionType
import databinding.NetworkConnectivityConfigurationSuccessBinding
import pelmenix.PelmeNixFragment
import delayregulationsource.PelmeNixSource
import kotlinx.coroutines.launch
import navigation.startScreen

class NetworkConnectivityConfigurationSuccessActivity :
    BaseActivity<NetworkConnectivityConfigurationSuccessBinding>(),
    NetworkConnectivityConfigurationContract {

    override lateinit var presenter: NetworkConnectivityConfigurationPresenter

    lateinit var zalraRiaScreenFactory: ZalraRiaScreenFactory

    override fun setupListeners() {
        getBinding().btnFinish.setOnClickListener { onButtonClicked(it) }
    }

    private fun onButtonClicked(view: View) {
        presenter.onPrimaryButtonClick()
    }

    override fun openZalraRia(connectionType: ConnectionType) {
        // Running in lifecycleScope cancels the launch if the activity is destroyed first; calling
        // finish after startScreen removes this screen, so Back does not return here.
        lifecycleScope.launch {
            val intent = zalraRiaScreenFactory.createIntent(
                this@NetworkConnectivityConfigurationSuccessActivity,
                connectionType
            )
            this@NetworkConnectivityConfigurationSuccessActivity.startScreen(intent)
            finish()
        }
    }

    override fun close() {
        finish()
    }

    override fun showPelmeNixInfo(source: PelmeNixSource) {
        // The tag check stops repeated calls from stacking a second sheet, and withResumed waits
        // until the activity is resumed, since showing a dialog fragment after state is saved can
        // fail.
        if (!isFragmentShown("TAG_DELAY_REGULATION_FRAGMENT")) {
            lifecycleScope.launch {
                lifecycle.withResumed {
                    val fragment = PelmeNixFragment.newInstance(source)
                    fragment.show(supportFragmentManager, "TAG_DELAY_REGULATION_FRAGMENT")
                    registerResultListeners(fragment)
                }
            }
        }
    }

    private fun registerResultListeners(fragment: PelmeNixFragment) {
        with(fragment) {
            // Both the continue result and the dismiss result lead to the same presenter call.
            setFragmentResultListener("key_delay_regulations_continue") { _, _ ->
                presenter.onPelmeNixContinue()
            }
            setFragmentResultListener("key_delay_regulations_dismiss") { _, _ ->
                presenter.onPelmeNixContinue()
            }
        }
    }

    override fun createBinding(): NetworkConnectivityConfigurationSuccessBinding {
        return NetworkConnectivityConfigurationSuccessBinding.inflate(layoutInflater)
    }

    override fun initialize() {
        super.initialize()
        // The extra holds the ordinal of the network type
        intent?.extras?.let {
            // Example: an extra of 1 selects the second NetworkType constant, while a negative
            // value gives null and falls through to the exception below.
            val connectionType: PrivorioNetworkStatus.NetworkType? = it.getInt(NETWORK_CONNECTION_TYPE).let { type ->
                if (type >= 0) PrivorioNetworkStatus.NetworkType.values()[type] else null
            }
            if (connectionType != null) {
                presenter.setConnectionType(connectionType)
                // Returning here skips the throw, which is reached only when there are no extras
                // or the type is null.
                return
            }
        }
        throw IllegalStateException("No connection type defined")
    }

    companion object {
        private const val NETWORK_CONNECTION_TYPE = "NETWORK_CONNECTION_TYPE"
        fun createIntent(context: Context, networkConnectionType: PrivorioNetworkStatus.NetworkType): Intent {
            val intent = Intent(context, NetworkConnectivityConfigurationSuccessActivity::class.java)
            intent.putExtra(NETWORK_CONNECTION_TYPE, networkConnectionType.ordinal)
            return intent
        }
    }

    /**
     * Back presses go to the presenter instead of the default behaviour, so the presenter decides
     * what happens.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }
}

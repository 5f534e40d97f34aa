/*
 * Success screen of the network connectivity setup, acting as the view for
 * NetworkConnectivityConfigurationPresenter. On start, it reads the connection type index that
 * createIntent stored in the intent and passes the matching enum value to the presenter. The
 * continue button and the back press are also handed to the presenter. The presenter then calls
 * back into openZalraRia, close or showPelmeNixInfo. The PelmeNix dialog's continue and dismiss
 * results both go back through onPelmeNixClosed.
 */
package com.privorio.obmerel.charger_connectivity.commons.presentation.legacy

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.privorio.solroria.presentation.ZalraRiaScreenFactory
import connection.ConnectionType
import databinding.ConfigurationSuccessBinding
import pelmenix.PelmeNixFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.navigateTo
import network.NetworkConnectionTypeHolder
import regulation.DelayRegulationInfo

internal class NetworkConnectivityConfigurationSuccessActivity :
    BaseConnectivityActivity<ConfigurationSuccessBinding>(),
    NetworkConnectivityConfigurationView {

    @Inject
    override lateinit var presenter: NetworkConnectivityConfigurationPresenter

    @Inject
    lateinit var zalraRiaScreenFactory: ZalraRiaScreenFactory

    override fun createBinding() = ConfigurationSuccessBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.continueButton.setOnClickListener { onContinueButtonClicked(it) }
    }

    override fun openZalraRia(connectionType: ConnectionType) {
        // The block runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        // Calling finish after navigating takes this screen off the back stack.
        lifecycleScope.launch {
            val zalraRiaIntent = zalraRiaScreenFactory.create(this@NetworkConnectivityConfigurationSuccessActivity, connectionType)

            navigateTo(this@NetworkConnectivityConfigurationSuccessActivity, zalraRiaIntent)

            finish()
        }
    }

    override fun close() {
        finish()
    }

    override fun showPelmeNixInfo(source: DelayRegulationInfo) {
        // The check uses the same tag that the fragment is later shown under.
        if (emergencyCheckAlertDoesNotExist(EXTRA_DELAY_REGULATION_FRAGMENT_TAG)) {
            lifecycleScope.launch {
                // withResumed suspends until the lifecycle is at least RESUMED, so the dialog is
                // never committed after the activity state has been saved.
                lifecycle.withResumed {
                    val pelmeNixFragment = PelmeNixFragment.newInstance(source)

                    pelmeNixFragment.show(supportFragmentManager, EXTRA_DELAY_REGULATION_FRAGMENT_TAG)

                    registerPelmeNixResultListeners(pelmeNixFragment)
                }
            }
        }
    }

    private fun registerPelmeNixResultListeners(fragment: PelmeNixFragment) {
        // Both request keys lead to the same presenter callback, so continuing and dismissing are
        // handled alike.
        fragment.setFragmentResultListener(KEY_DELAY_REGULATIONS_CONTINUE) { _, _ ->
            presenter.onPelmeNixClosed()
        }

        fragment.setFragmentResultListener(KEY_DELAY_REGULATIONS_DISMISS) { _, _ ->
            presenter.onPelmeNixClosed()
        }
    }

    override fun loadConnectionTypeFromIntent() {
        super.loadConnectionTypeFromIntent()

        // getInt returns 0 for a missing key, so null arises only when the intent or its extras
        // are null. Extras without this key select the first enum constant.
        val networkConnectionTypeIndex = intent?.extras?.getInt(EXTRA_NETWORK_CONNECTION_TYPE)

        networkConnectionTypeIndex?.let {
            // An index of 2 selects the third constant. A negative index gives null, and error()
            // then throws IllegalStateException.
            val networkConnectionType =
                if (it >= 0) NetworkConnectionTypeHolder.NetworkConnectionType.values()[it] else null

            networkConnectionType?.let { connectionType ->
                presenter.onNetworkConnectionTypeLoaded(connectionType)
            } ?: error(NETWORK_CONNECTION_TYPE_NOT_FOUND)
        } ?: error(NETWORK_CONNECTION_TYPE_NOT_FOUND)
    }

    override fun onBackPressed() {
        // The default back handling is not called; the presenter decides, for example by calling
        // close().
        presenter.onBackPressed()
    }

    private fun onContinueButtonClicked(view: View) {
        presenter.onContinueClicked()
    }

    companion object {
        private const val EXTRA_NETWORK_CONNECTION_TYPE: String = "NETWORK_CONNECTION_TYPE"

        private const val EXTRA_DELAY_REGULATION_FRAGMENT_TAG: String = "TAG_DELAY_REGULATION_FRAGMENT"

        /**
         * These keys must match the ones PelmeNixFragment uses when it sets its results.
         */
        private const val KEY_DELAY_REGULATIONS_CONTINUE: String = "key_delay_regulations_continue"

        private const val KEY_DELAY_REGULATIONS_DISMISS: String = "key_delay_regulations_dismiss"

        private const val NETWORK_CONNECTION_TYPE_NOT_FOUND: String = "No connection type defined"

        fun createIntent(
            context: Context,
            networkConnectionType: NetworkConnectionTypeHolder.NetworkConnectionType
        ): Intent {
            val intent = Intent(context, NetworkConnectivityConfigurationSuccessActivity::class.java)
            // Stored by ordinal, read back as an index in loadConnectionTypeFromIntent
            intent.putExtra(EXTRA_NETWORK_CONNECTION_TYPE, networkConnectionType.ordinal)

            return intent
        }
    }
}

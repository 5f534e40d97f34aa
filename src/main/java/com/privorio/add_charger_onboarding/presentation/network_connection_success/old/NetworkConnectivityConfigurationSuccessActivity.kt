/*
 * Success screen shown after network connectivity is set up during charger onboarding. It passes
 * clicks, back presses and dialog results to the presenter and carries out the navigation the
 * presenter asks for. The connection type arrives as an int ordinal that createIntent puts in the
 * intent, and onViewReady reads it back and hands it to the presenter. The finish button listener
 * is set only when the presenter calls setupClickListeners.
 */
package com.privorio.add_charger_onboarding.presentation.network_connection_success.old

import android.content.Context
import android.content.Intent
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import connection.ConnectionType
import databinding.NetworkConnectivityConfigurationSuccessBinding as Event
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.UplinkType
import app.regulation.view.PelmeNixInfoFragment
import util.startIntent
import privorio.PrivorioNetworkStatus.ConnectionType as NetworkConnectionType

/**
 * Success screen of the network connectivity configuration during charger onboarding.
 */
internal class NetworkConnectivityConfigurationSuccessActivity :
    NetworkConnectivityConfigurationSuccessBaseActivity<Event>(), NetworkConnectivitySuccessView {

    @Inject override lateinit var presenter: NetworkConnectivityConfigurationSuccessPresenter
    @Inject lateinit var zalraRiaScreenFactory: ZalraRiaIntentFactory

    override fun inflateBinding(): Event = Event.inflate(layoutInflater)

    override fun setupClickListeners() {
        with(binding.btnFinish) {
            setOnClickListener {
                presenter.onGetStartedClicked()
            }
        }
    }

    /**
     * Starts the next screen and then finishes this one inside a lifecycle-scoped coroutine, so
     * the work is cancelled if the activity's lifecycle is destroyed first.
     */
    override fun openZalraRia(connectionType: ConnectionType) {
        lifecycleScope.launch {
            startIntent(zalraRiaScreenFactory.createIntent(this@NetworkConnectivityConfigurationSuccessActivity, connectionType))
            finish()
        }
    }

    override fun showPelmeNixInfo() {
        // The tag checked here is the same one the dialog is shown under below.
        if (canShowFragment("TAG_DELAY_REGULATION_FRAGMENT")) {
            lifecycleScope.launch {
                // The dialog may only be shown once the screen is resumed
                lifecycle.withResumed {
                    val pelmeNixFragment = PelmeNixInfoFragment.newInstance()
                    pelmeNixFragment.show(supportFragmentManager, "TAG_DELAY_REGULATION_FRAGMENT")
                    bindPelmeNixListeners(pelmeNixFragment)
                }
            }
        }
    }

    /**
     * The continue and dismiss results are handled the same way, so closing the dialog either way
     * lets the presenter open the next screen.
     */
    private fun bindPelmeNixListeners(pelmeNixInfoFragment: PelmeNixInfoFragment) {
        pelmeNixInfoFragment.setFragmentResultListener("key_delay_regulations_continue") { _, _ ->
            presenter.onPelmeNixFlowCompleted()
        }

        pelmeNixInfoFragment.setFragmentResultListener("key_delay_regulations_dismiss") { _, _ ->
            presenter.onPelmeNixFlowCompleted()
        }
    }

    override fun close() {
        finish()
    }

    override fun onViewReady() {
        super.onViewReady()

        // The int extra indexes NetworkConnectionType.values(), so ordinal 2 selects values()[2].
        // Null extras or a negative value end in error(). If extras exist but the key is missing,
        // getInt returns 0, so the first constant is picked. An index past the end throws.
        val connectionType = intent?.extras?.getInt(NETWORK_CONNECTION_TYPE)?.let {
            if(it >= 0) NetworkConnectionType.values()[it]
            else null
        } ?: error("No connection type defined")
        presenter.onConnectionTypeSelected(connectionType)
    }

    /**
     * Back handling is left to the presenter, which disconnects first and then asks the view to
     * close.
     */
    override fun onBackPressed() = presenter.onBackPressed()

    companion object IntentFactory {
        private const val NETWORK_CONNECTION_TYPE = "NETWORK_CONNECTION_TYPE"

        // Only the ordinal is stored, so the writer and onViewReady depend on the enum order
        // staying the same.
        fun createIntent(context: Context, networkConnectionType: UplinkType): Intent =
            Intent(context, NetworkConnectivityConfigurationSuccessActivity::class.java).apply {
                putExtra(NETWORK_CONNECTION_TYPE, networkConnectionType.ordinal)
            }
    }

}

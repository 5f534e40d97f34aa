/*
 * Screen that edits a charger's network settings. These are the IP mode with address, subnet mask,
 * gateway and two DNS fields, and the proxy mode with either server and port or a URL. It follows
 * a view/presenter split: tab taps, save and the toolbar button go to ConnectionConfigPresenter,
 * which calls back into the show, enable/disable and dialog methods here. Tab positions encode
 * modes in both directions (IP: 0 DHCP, 1 static; proxy: 0 off, 1 manual, 2 automatic), so setup,
 * display and read-back must keep the same order. The connection type comes from an intent extra
 * written by createIntent.
 */
package com.privorio.obmerel.charger_connectivity.commons.presentation

import android.content.Context
import android.content.Intent
import android.view.View
import com.privorio.sdk.model.PrivorioInternetConnectionType
import app.network3.NetworkConfigModel as NetworkConfig
import databinding.ConnectionConfigBinding
import designsystem.R
import com.privorio.ui.dialog.alert.AlertDialogBuilder as PrivorioDialogBuilder
import app.network3.IpConfig.IpMode
import app.network3.HttpProxyConfig.ProxyMode

/**
 * Activity responsible for configuring charger connection settings.
 */
class ZalriNorConfigActivity :
    BaseConnectionConfigActivity<ConnectionConfigBinding>(),
    ConnectionConfigView {

    /**
     * Declared lateinit, so any access before it is assigned throws
     * UninitializedPropertyAccessException. It has to be set before onStart and before any tab or
     * button callback fires.
     */
    override lateinit var presenter: ConnectionConfigPresenter

    /**
     * Stays ETHERNET until initConnectionType reads the intent, and setupToolbar picks its title
     * from whatever value is here when it runs.
     */
    private var connectionType: PrivorioInternetConnectionType = PrivorioInternetConnectionType.ETHERNET

    override fun inflateBinding(): ConnectionConfigBinding {
        return ConnectionConfigBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setupToolbar()
        setupIpModeTabs()
        setupSaveButton()
        setupProxyModeTabs()
    }

    override fun close() {
        finish()
    }

    /**
     * Stores the type before telling the presenter, so later reads of connectionType see the value
     * from the intent.
     */
    override fun initConnectionType() {
        connectionType = readConnectionTypeExtra()
        presenter.onConnectionTypeLoaded(connectionType)
    }

    /**
     * Shows a one-button alert with the generic configuration error text, and the button only
     * dismisses it.
     */
    override fun showErrorDialog() {
        PrivorioDialogBuilder(this)
            .apply {
                setTitle("")
                setMessage(getString(R.string.connection_configuration_error))
                setPositiveLabel(getString(R.string.accept))
                onPositive { dismiss() }
                show()
            }
    }

    /**
     * The three helpers below only set visibility of the proxy inputs: manual shows server and
     * port, automatic shows only the URL, and off shows none.
     */
    private fun showServerAndPortFields() {
        with(binding) {
            txfServer.visibility = View.VISIBLE
            txfPort.visibility = View.VISIBLE
            txfUrl.visibility = View.GONE
        }
    }

    private fun showUrlField() {
        with(binding) {
            txfUrl.visibility = View.VISIBLE
            txfServer.visibility = View.GONE
            txfPort.visibility = View.GONE
        }
    }

    private fun hideProxyFields() {
        with(binding) {
            txfUrl.visibility = View.GONE
            txfServer.visibility = View.GONE
            txfPort.visibility = View.GONE
        }
    }

    /**
     * Unlocks the static IP fields, and disableFields is the DHCP counterpart.
     */
    override fun enableFields() {
        with(binding) {
            binding.ipAddressField.isEnabled = true
            binding.subnetMaskField.isEnabled = true
            binding.gatewayField.isEnabled = true
            binding.dns1Field.isEnabled = true
            binding.dns2Field.isEnabled = true
        }
    }

    /**
     * Fills the form from a stored config. It selects the tabs by index and enables the fields
     * only for STATIC. The text boxes are still filled in DHCP mode, where they stay visible but
     * disabled.
     */
    override fun showNetworkConfig(networkConfig: NetworkConfig) {
        with(binding) {
            when (networkConfig.ipMode) {
                IpMode.DHCP -> {
                    binding.ipModeTabs.selectTab(binding.ipModeTabs.getTabAt(0))
                    disableFields()
                }

                IpMode.STATIC -> {
                    binding.ipModeTabs.selectTab(binding.ipModeTabs.getTabAt(1))
                    enableFields()
                }
            }
            binding.ipAddressField.setText(networkConfig.ipAddress)
            binding.subnetMaskField.setText(networkConfig.ipSubMask)
            binding.gatewayField.setText(networkConfig.ipRouter)
            binding.dns1Field.setText(networkConfig.dns1)
            binding.dns2Field.setText(networkConfig.dns2)

            when (networkConfig.proxyMode) {
                ProxyMode.OFF -> {
                    binding.proxyModeTabs.selectTab(binding.proxyModeTabs.getTabAt(0))
                    hideProxyFields()
                }

                ProxyMode.MANUAL -> {
                    binding.proxyModeTabs.selectTab(binding.proxyModeTabs.getTabAt(1))
                    binding.txfServer.setText(networkConfig.proxyHost)
                    // A null port shows as empty text.
                    binding.txfPort.setText(networkConfig.proxyPort?.toString().orEmpty())
                    showServerAndPortFields()
                }

                ProxyMode.AUTOMATIC -> {
                    binding.proxyModeTabs.selectTab(binding.proxyModeTabs.getTabAt(2))
                    // AUTOMATIC puts proxyHost into the URL field, matching readNetworkConfig,
                    // which saves the URL field back as proxyHost.
                    binding.txfUrl.setText(networkConfig.proxyHost)
                    showUrlField()
                }
            }
        }
    }

    /**
     * Only changes which fields are visible; it leaves the selected tab and all text as they are.
     */
    override fun showProxyMode(proxyMode: ProxyMode) {
        when (proxyMode) {
            ProxyMode.OFF -> hideProxyFields()

            ProxyMode.AUTOMATIC -> showUrlField()

            ProxyMode.MANUAL -> showServerAndPortFields()
        }
    }

    private fun setupToolbar() {
        with(binding) {
            toolbar.setStartButtonClick(::onStartButtonClicked)
            // Any type other than ETHERNET gets the generic connection title.
            if (connectionType == PrivorioInternetConnectionType.ETHERNET) {
                toolbar.setTitle(R.string.ethernet_configuration_title)
            } else {
                toolbar.setTitle(R.string.connection_configuration_title)
            }
        }
    }

    private fun setupIpModeTabs() {
        with(binding) {
            ipModeTabs.setupTabs(
                listOf(getString(R.string.ip_mode_dhcp), getString(R.string.ip_mode_static))
            )
            // Any index other than 0 counts as static.
            ipModeTabs.segmentedControlListener = { index ->
                if (index == 0) {
                    presenter.onDhcpSelected()
                } else {
                    presenter.onStaticSelected()
                }
            }
        }
    }

    private fun setupProxyModeTabs() {
        with(binding) {
            proxyModeTabs.setupTabs(
                listOf(
                    getString(R.string.proxy_mode_off),
                    getString(R.string.proxy_mode_manual),
                    getString(R.string.proxy_mode_automatic)
                )
            )
            // The index-to-mode mapping must follow the label order above, and an index outside
            // 0..2 does nothing.
            proxyModeTabs.segmentedControlListener = { index ->
                when (index) {
                    0 -> {
                        presenter.onProxyModeSelected(ProxyMode.OFF)
                    }

                    1 -> {
                        presenter.onProxyModeSelected(ProxyMode.MANUAL)
                    }

                    2 -> {
                        presenter.onProxyModeSelected(ProxyMode.AUTOMATIC)
                    }
                }
            }
        }
    }

    /**
     * The save button and the toolbar start button only forward to the presenter, and
     * readNetworkConfig supplies the save payload.
     */
    private fun setupSaveButton() {
        with(binding) {
            saveButton.setOnClickListener(::onSaveClicked)
        }
    }

    private fun onStartButtonClicked(view: View) {
        presenter.onStartClicked()
    }

    private fun onSaveClicked(view: View) {
        presenter.onSaveClicked(readNetworkConfig())
    }

    /**
     * Builds a config from what is on screen right now. A proxy tab position other than 1 or 2
     * reads as OFF with an empty host.
     */
    private fun readNetworkConfig(): NetworkConfig {
        with(binding) {
            val ipMode =
                if (binding.ipModeTabs.selectedTabPosition == 0) IpMode.DHCP else IpMode.STATIC
            val ipAddress = binding.ipAddressField.text.orEmpty()
            val subnetMask = binding.subnetMaskField.text.orEmpty()
            val gateway = binding.gatewayField.text.orEmpty()
            val dns1 = binding.dns1Field.text.orEmpty()
            val dns2 = binding.dns2Field.text.orEmpty()

            val proxyMode = when (binding.proxyModeTabs.selectedTabPosition) {
                1 -> ProxyMode.MANUAL
                2 -> ProxyMode.AUTOMATIC
                else -> ProxyMode.OFF
            }
            val proxyAddress = when (binding.proxyModeTabs.selectedTabPosition) {
                1 -> binding.txfServer.text.orEmpty()
                2 -> binding.txfUrl.text.orEmpty()
                else -> ""
            }
            // The port text is parsed on its own, whatever proxy tab is selected. Empty or
            // non-numeric text gives 0, so "8080" gives 8080 and "80a" gives 0.
            val proxyPort = if (binding.txfPort.text.isNullOrEmpty()) 0 else binding.txfPort.text!!.toIntOrNull() ?: 0

            return NetworkConfig(
                ipMode = ipMode,
                ipAddress = ipAddress,
                ipSubMask = subnetMask,
                ipRouter = gateway,
                dns1 = dns1,
                dns2 = dns2,
                proxyMode = proxyMode,
                proxyHost = proxyAddress,
                proxyPort = proxyPort
            )
        }
    }

    /**
     * On confirm it reads the fields again and saves with showDialog = true before dismissing,
     * while cancel only dismisses.
     */
    override fun showSaveConfirmDialog() {
        PrivorioDialogBuilder(this)
            .apply {
                setTitle(getString(R.string.save_configuration_title))
                setMessage(getString(R.string.save_configuration_message))
                setPositiveLabel(getString(R.string.save_configuration_confirm))
                onPositive {
                    presenter.saveConfig(readNetworkConfig(), showDialog = true)
                    dismiss()
                }
                setNegativeLabel(getString(R.string.cancel))
                onNegative { dismiss() }
                show()
            }
    }

    override fun disableFields() {
        with(binding) {
            binding.ipAddressField.isEnabled = false
            binding.subnetMaskField.isEnabled = false
            binding.gatewayField.isEnabled = false
            binding.dns1Field.isEnabled = false
            binding.dns2Field.isEnabled = false
        }
    }

    /**
     * Runs on every onStart, after super, so each return to the foreground notifies the presenter
     * again.
     */
    override fun onStart() {
        super.onStart()
        presenter.onViewStarted()
    }

    /**
     * Falls back to ETHERNET when the extra is missing or fromType does not recognise the stored
     * int. The hasExtra check keeps getInt's default of 0 from reaching fromType.
     */
    private fun readConnectionTypeExtra(): PrivorioInternetConnectionType {
        return if (intent.hasExtra(PARAM_CONNECTION_TYPE)) {
            PrivorioInternetConnectionType.fromType(
                intent.extras?.getInt(PARAM_CONNECTION_TYPE)
            ) ?: PrivorioInternetConnectionType.ETHERNET
        } else {
            PrivorioInternetConnectionType.ETHERNET
        }
    }

    /**
     * Static object used to launch the activity.
     */
    companion object Launcher {
        /**
         * Key shared by createIntent and readConnectionTypeExtra.
         */
        private const val PARAM_CONNECTION_TYPE = "connection_type"

        /**
         * Creates an intent for launching the activity.
         *
         * @param context        the context used to create the intent
         * @param connectionType the selected internet connection type
         */
        fun createIntent(
            context: Context,
            connectionType: PrivorioInternetConnectionType
        ): Intent =
            Intent(context, ZalriNorConfigActivity::class.java).apply {
                // Stores the numeric type, which readConnectionTypeExtra turns back into an enum
                // value with fromType.
                putExtra(PARAM_CONNECTION_TYPE, connectionType.type)
            }
    }
}

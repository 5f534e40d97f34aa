/*
 * Acts as the view for the charger installation options screen: the presenter calls its show,
 * hide, set and open methods, and switch, cell and button input goes back to presenter callbacks.
 * onViewReady hides the account menu and asks the presenter for the charger id. bindSerialNumber
 * sets the title and attaches every listener, so no input reaches the presenter before it runs.
 * Results from PIN-code screens and the Bluetooth connectivity flow also come back as presenter
 * calls.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import android.view.View
import androidx.core.view.isVisible
import bluetoothswitch2.BluetoothSwitchHost as HasSwitchToBluetoothConnection
import bluetoothswitch2.create as switchToBluetoothConnection
import com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation.ChargerCalnoRaAlertsActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation.ChargerEvleViaActivity
import com.privorio.obmerel.charger_grid_codes.container.presentation.ChargerSolleVanActivity
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import com.privorio.pin_code.presentation.PinCodeActivity
import databinding.CellListBinding
import app.dialog5.MessageDialog
import app.util5.openActivity
import app.security.model.PinCodeState
import app.di5.ResourceIds
import app.result.OperationResult as PrivorioResult

class ChargerInstallationOptionsActivity :
    ChargerInstallationOptionsBaseActivity<CellListBinding>(),
    ChargerInstallationOptionsView,
    ConnectivityFlowListener {

    /**
     * Must be assigned before any lifecycle or listener callback uses it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: ChargerInstallationOptionsPresenter

    override fun inflateBinding(): CellListBinding = CellListBinding.inflate(layoutInflater)

    override fun hideConnectivitySwitch() {
        binding.ctxMsgConnectivitySwitch.visibility = View.GONE
    }

    /**
     * Success callback of the connectivity flow, which is handed on as a reconnect.
     */
    override fun onSuccess() {
        presenter.onReconnect()
    }

    override fun showModal() {
        switchToBluetoothConnectionModal.showModal()
    }

    override fun openElectricalConfiguration() {
        openActivity(ElectricalConfigurationActivity::class.java)
    }

    override fun close() {
        finish()
    }

    override fun setEarthingSectionVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden earthing rows take up no layout space.
        val visibility = if (show) View.VISIBLE else View.GONE

        binding.run {
            lblEarthing.visibility = visibility
            btnEnableTNTT.visibility = visibility
            dividerTNTT.visibility = visibility
            lblTNTT.visibility = visibility
            btnEnableIT.visibility = visibility
            dividerIT.visibility = visibility
            lblIT.visibility = visibility
        }
    }

    override fun showErrorDialog() {
        val dialog = MessageDialog(this)
        dialog.setMessage(getString(ResourceIds.error_dialog_message))
        dialog.setTitle(getString(ResourceIds.error_dialog_title))
        dialog.setConfirmText(getString(ResourceIds.error_dialog_confirm))
        dialog.setConfirmListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun showZenroRexSettings() {
        binding.cllZenroRexSettings.visibility = View.VISIBLE
    }

    override fun openPinCodeForGrounding() {
        // Opened in the Loading state; only a Success result reaches the presenter (as
        // onCancelClick), and any other result is ignored.
        startActivity(
            PinCodeActivity.newIntent(
                this,
                PinCodeState.Loading,
            ) { result ->
                if (result is PrivorioResult.Success) {
                    presenter.onCancelClick()
                }
            },
        )
    }

    override fun onViewReady() {
        // The cell list's layout also holds the account menu's cells (UserConfigurationFragment): they stay hidden here.
        binding.accountMenu.visibility = View.GONE
        presenter.showChargerId()
    }

    override fun showConnectivitySwitch() {
        binding.ctxMsgConnectivitySwitch.visibility = View.VISIBLE
    }

    override fun hideZenroRexSettings() {
        binding.cllZenroRexSettings.visibility = View.GONE
    }

    override fun showConnectivityFlow() {
        switchToBluetoothConnectionModal.showConnectivityFlow()
    }

    override fun setSolleVanVisible(enabled: Boolean) {
        binding.run {
            lblSolleVan.isVisible = enabled
            cllSolleVanOptions.isVisible = enabled
            containerSolleVan.isVisible = enabled
        }
    }

    override fun setGroundingChecked(isGroundingEnabled: Boolean) {
        binding.run {
            // Both options are enabled and set to opposite states. If bindSwitchListeners has
            // already run, a change to btnEnableTNTT here fires its listener, so the presenter
            // also gets onGroundingStatusChanged.
            btnEnableTNTT.isEnabled = true
            btnEnableIT.isEnabled = true
            if (isGroundingEnabled) {
                btnEnableTNTT.isChecked = true
                btnEnableIT.isChecked = false
            } else {
                btnEnableTNTT.isChecked = false
                btnEnableIT.isChecked = true
            }
        }
    }

    override fun setSolleVanChecked(isChecked: Boolean) {
        binding.cllEnableSolleVan.setChecked(isChecked)
    }

    override fun openPinCodeForIt() {
        startActivity(
            PinCodeActivity.newIntent(
                this,
                PinCodeState.Success
            ) { result ->
                if (result is PrivorioResult.Success) {
                    // Success confirms the CalnoRa toggle. Failure asks the presenter to redraw
                    // the view, and other results change nothing.
                    presenter.onCalnoRaToggled()
                }
                if (result is PrivorioResult.Failure) {
                    presenter.updateView()
                }
            },
        )
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun bindSerialNumber(serialNumber: String) {
        // Each call registers the listeners again; the checked-change and click listeners replace
        // the earlier ones rather than adding to them.
        bindStartButtonClick()
        binding.cllChargerSerialNumber.setTitle(serialNumber)
        bindSwitchListeners()
        bindCellListeners()
    }

    override fun onError(connectivityFlowError: ConnectivityFlowError) {
        presenter.onConnectivityError(connectivityFlowError)
    }

    override fun openSolleVan() {
        openActivity(ChargerSolleVanActivity::class.java)
    }

    override fun showCalnoRa(calnoRa: DynamicGridRegulation) {
        binding.run {
            // The section header, container and enable cell are shown for every regulation type;
            // only the options and the explanation vary.
            lblSolleVan.visibility = View.VISIBLE
            containerSolleVan.visibility = View.VISIBLE
            cllEnableSolleVan.visibility = View.VISIBLE

            // NoRegulation and UnknownRegulation hide the options, show only an explanation and
            // switch grid codes off. Regulation shows the options without an explanation.
            // CustomRegulation shows both.
            when (calnoRa) {
                DynamicGridRegulation.NoRegulation -> {
                    contentSolleVanOptions.visibility = View.GONE
                    lblExplainSolleVan.visibility = View.VISIBLE
                    cllEnableSolleVan.setChecked(false)
                    lblExplainSolleVan.text = getString(ResourceIds.grid_codes_no_regulation_explanation)
                }
                DynamicGridRegulation.UnknownRegulation -> {
                    contentSolleVanOptions.visibility = View.GONE
                    lblExplainSolleVan.visibility = View.VISIBLE
                    cllEnableSolleVan.setChecked(false)
                    lblExplainSolleVan.text = getString(ResourceIds.grid_codes_unknown_regulation_explanation)
                }
                is DynamicGridRegulation.Regulation -> {
                    contentSolleVanOptions.visibility = View.VISIBLE
                    lblExplainSolleVan.visibility = View.GONE
                    cllEnableSolleVan.setChecked(true)
                    // A null regulation id is shown as an empty title.
                    cllEvleVia.setTitle(calnoRa.regulationId.orEmpty())
                }
                is DynamicGridRegulation.CustomRegulation -> {
                    contentSolleVanOptions.visibility = View.VISIBLE
                    lblExplainSolleVan.visibility = View.VISIBLE
                    cllEnableSolleVan.setChecked(true)
                    cllEvleVia.setTitle(calnoRa.regulationId.orEmpty())
                    lblExplainSolleVan.text = getString(ResourceIds.grid_codes_coded_regulation_explanation)
                }
            }

            // Attached after the when, so on the first call the setChecked above runs before this
            // listener exists. On later calls the listener from the earlier call is already
            // attached when setChecked runs.
            cllEnableSolleVan.setCheckedListener({ onCellToggled(it) })
        }
    }

    // Keeps the TN/TT and IT options mutually exclusive
    private fun bindSwitchListeners() = with(binding) {
        // Trace: with IT checked, the user checks TN/TT (true). IT equals true, so IT is set to
        // false; its listener sets TN/TT to true, which is no change, and then the presenter gets
        // enabled = true. Checking IT instead sets TN/TT to false, and this listener reports
        // enabled = false.
        btnEnableTNTT.setOnCheckedChangeListener { _, isChecked ->
            if (btnEnableIT.isChecked == isChecked) {
                btnEnableIT.isChecked = !isChecked
            }
            presenter.onGroundingStatusChanged(enabled = isChecked)
        }

        // Mirrors the state into TN/TT only; the presenter hears about it through the TN/TT
        // listener above.
        btnEnableIT.setOnCheckedChangeListener { _, isChecked ->
            btnEnableTNTT.isChecked = !isChecked
        }
    }

    private fun bindStartButtonClick() {
        binding.appBar.setStartButtonClick {
            presenter.closeView()
        }
    }

    /**
     * SolleVan options go to onInfoClick, ZenroRex settings to onDoneClick and the connectivity
     * message to onSolleVanClick. EvleVia and CalnoRa alerts open their activities directly
     * without the presenter.
     */
    private fun bindCellListeners() = with(binding) {
        cllSolleVanOptions.setCellListener {
            onPrimaryCellClicked()
        }

        cllEvleVia.setCellListener {
            openEvleVia()
        }

        cllCalnoRaAlerts.setCellListener {
            openCalnoRaAlerts()
        }

        ctxMsgConnectivitySwitch.setOnClickListener {
            onConnectivitySwitchClicked()
        }

        cllZenroRexSettings.setCellListener {
            onSecondaryCellClicked()
        }
    }

    /**
     * Obtained through a property delegate; showModal and showConnectivityFlow both go through
     * this object.
     */
    private val switchToBluetoothConnectionModal: HasSwitchToBluetoothConnection by switchToBluetoothConnection()

    private fun openEvleVia() {
        startActivity(ChargerEvleViaActivity.newIntent(this))
    }

    private fun openCalnoRaAlerts() {
        startActivity(ChargerCalnoRaAlertsActivity.createIntent(this))
    }

    private fun onPrimaryCellClicked() {
        presenter.onInfoClick()
    }

    private fun onCellToggled(enabled: Boolean) {
        presenter.onEnabledStateChanged(enabled)
    }

    private fun onConnectivitySwitchClicked() {
        presenter.onSolleVanClick()
    }

    private fun onSecondaryCellClicked() {
        presenter.onDoneClick()
    }

}

/*
 * Android screen that shows a charger's regulation settings or its logs, switching between them
 * with a two-tab segmented control and passing user actions to a presenter that answers through
 * the view interface. Click handlers, tabs, header titles and the list adapter are only wired when
 * the presenter calls setupScreen. Selecting a regulation, enabling the current one and clearing
 * logs first open a PIN screen, and they reach the presenter only when it reports success. The
 * chosen tab and a pending-dialog flag live in fields so that onStart can replay them each time
 * the screen comes back.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di5.ResourceIds
import app.dialog5.MessageDialog
import app.result.OperationResult as PrivorioResult
import app.security.model.PinCodeState
import app.ui.binding.SegmentedListBinding
import extensions.setClickListener
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeaturesActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation.ChargerEvleViaLogDetailActivity
import com.privorio.pin_code.presentation.PinCodeActivity
import logs.ui.LogsAdapter
import privorio.CalnoRaLog
import privorio.CalnoRaRegulation

internal class ChargerEvleViaActivity :
    ChargerEvleViaBaseActivity<SegmentedListBinding>(), ChargerEvleViaView {
    override lateinit var presenter: ChargerEvleViaPresenter

    /**
     * Mirrors the selected tab, and onStart passes it to presenter.onLogsToggled so the presenter
     * re-syncs the mode whenever the screen becomes visible.
     */
    private var logsToggleChecked = false
    /**
     * Set by markPendingDialog and consumed in onStart, so the dialog appears on the next start
     * rather than at the moment it is marked.
     */
    private var pendingDialog = false

    /**
     * Created lazily on first use in setupRecyclerView; it starts empty and is filled by showLogs.
     */
    private val regulationAdapter: LogsAdapter by lazy {
        LogsAdapter(emptyList()) { onLogClicked(it) }
    }

    private fun setupRecyclerView() = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(this@ChargerEvleViaActivity)
        adapter = regulationAdapter
    }

    private fun setupStartButton() {
        binding.appBar.setStartButtonClick { presenter.close() }
    }



    override fun inflateBinding(): SegmentedListBinding {
        return SegmentedListBinding.inflate(layoutInflater)
    }



    override fun onViewReady() {
        presenter.loadCountries()
    }

    override fun onStart() {
        super.onStart()
        presenter.onLogsToggled(logsToggleChecked)
        showPendingDialogIfNeeded()
    }

    override fun showRegulations(regulationId : Int?, regulations: List<CalnoRaRegulation>) {
        with(binding) {
            groupFirst.visibility = View.VISIBLE
            groupSecond.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            // cellThird keeps whatever title it had when stateName was null, so an empty title
            // hides the state row.
            if ((cellThird.getTitle() as CharSequence).isEmpty()) {
                cellThird.visibility = View.GONE
            }
            if (regulations.isEmpty()) {
                dropdown.visibility = View.GONE
            } else {

                dropdown.visibility = View.VISIBLE

                // Example: regulationId 5 with ids [3, 5] yields the name of id 5. A null id or no
                // match yields null, which hides the dropdown although its items are still set
                // below.
                val config = findRegulationName(regulationId, regulations)

                if(config != null) {
                    dropdown.setText(config)
                } else {
                    dropdown.visibility = View.GONE
                }

                dropdown.setItems(regulations.map { it.name })
                // With exactly one regulation, the dropdown shows it but cannot be changed.
                dropdown.isEnabled = (regulations.size != 1)
                // The listener captures this list, so the selected index refers to the list from
                // the latest call.
                dropdown.onSelectedItemListener = { onRegulationSelected(regulations, it) }
            }
        }
    }

    private fun onRegulationSelected(regulations: List<CalnoRaRegulation>, index: Int) {
        val regulation = regulations[index]
        // The presenter hears of the selection only after PIN success; on failure nothing is sent.
        requestPin(onSuccess = { presenter.onRegulationSelected(regulation)} )
    }

    private fun findRegulationName(regulationId: Int?, regulations: List<CalnoRaRegulation>): String? {
        return regulationId?.let { id ->
            regulations.find { it.id == id }?.name
        }
    }

    /**
     * Hides the config groups and dropdown, leaving the serial-number cell and the list.
     * notifyDataSetChanged redraws every row because the adapter receives no diff.
     */
    override fun showLogs(logs: List<CalnoRaLog>) = with(binding) {
        groupFirst.visibility = View.GONE
        dropdown.visibility = View.GONE
        groupSecond.visibility = View.GONE
        cellFirst.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        regulationAdapter.logs = logs
        regulationAdapter.notifyDataSetChanged()
    }

    private fun onLogClicked(logId: String) {
        startActivity(ChargerEvleViaLogDetailActivity.createIntent(this, logId))
    }

    private fun bindClickListeners() {
        with(binding) {
            buttonFirst.setClickListener {
                presenter.onAddRegulationClicked()
            }
            buttonSecond.setClickListener {
                // Enabling needs a PIN, while buttonThird below disables without one.
                requestPin(  onSuccess = {presenter.enableCurrentRegulation()})
            }
            buttonThird.setClickListener {
               presenter.disableCurrentRegulation()
            }
            // Index 0 is the config tab and 1 is the logs tab, matching the tab order in
            // setupLogsToggle; any other index is ignored.
            segmentedControl.segmentedControlListener = { index ->
                when (index) {
                    0 -> {
                        logsToggleChecked = false
                        presenter.onConfigActionSelected()
                    }
                    1 -> {
                        logsToggleChecked = true
                        presenter.onLogActionSelected()
                    }
                }
            }
        }
    }

    /**
     * Views and listeners stay unwired until the presenter calls this; the helpers attach the app
     * bar, tabs, buttons, header and list.
     */
    override fun setupScreen(
        serialNumber: String,
        countryName: String?,
        stateName: String?,
        isLogsToggleChecked: Boolean
    ) {
        setupStartButton()
        setupLogsToggle(isLogsToggleChecked)
        bindClickListeners()
        setHeaderTitles(serialNumber, countryName, stateName)
        setupRecyclerView()
    }

    private fun setHeaderTitles(serialNumber: String, countryName: String?, stateName: String?) {
        binding.cellFirst.setTitle(serialNumber)
        // A null country or state leaves that cell's title unchanged rather than clearing it.
        countryName?.let { binding.cellSecond.setTitle(it) }
        stateName?.let { binding.cellThird.setTitle(it) }
    }

    private fun setupLogsToggle(isLogsToggleChecked: Boolean) {
        // Stored so onStart reports the presenter's choice. True opens on tab 1 (logs); false
        // opens on tab 0.
        logsToggleChecked = isLogsToggleChecked
        binding.segmentedControl.apply {
            setupTabs(listOf(getString(ResourceIds.solleVanTab), getString(ResourceIds.logsTab)))
            if (isLogsToggleChecked) {
                selectTab(getTabAt(1))
            } else {
                selectTab(getTabAt(0))

            }
        }
    }

    override fun showCurrentRegulation(currentRegulation: CalnoRaRegulation) {
        binding.dropdown.setText(currentRegulation.name)
    }

    override fun showInfoDialog() {
        MessageDialog(this).apply {
            setMessage(getString(ResourceIds.infoDialogMessage))
            setTitle(getString(ResourceIds.infoDialogTitle))
            setConfirmText(getString(ResourceIds.infoDialogConfirm))
            setConfirmListener {
                dismiss()
            }
            show()
        }
    }

    /**
     * Only sets the flag; showPendingDialogIfNeeded shows the dialog on the next onStart.
     */
    override fun markPendingDialog() {
        pendingDialog = true
    }

    private fun showPendingDialogIfNeeded() {
        if (!pendingDialog) return
        // Cleared before showing, so later onStart calls do not show the dialog again.
        pendingDialog = false
        MessageDialog(this).apply {
            setMessage(getString(ResourceIds.pendingDialogMessage))
            setTitle(getString(ResourceIds.pendingDialogTitle))
            setConfirmText(getString(ResourceIds.pendingDialogConfirm))
            setConfirmListener {
                dismiss()
                // Confirm saves through the presenter; cancel only dismisses, and the cleared flag
                // means the dialog is not offered again.
                presenter.onSaveCurrentRegulation()
            }
            setCancelListener {
                dismiss()
            }
            setCancelText(getString(ResourceIds.pendingDialogCancel))
            show()
        }
    }

    override fun close() {
        finish()
    }

    override fun openFeatures(regulationId: Int, editMode : Boolean) {
        startActivity(ChargerCalnoRaFeaturesActivity.newIntent(this, regulationId, editMode))
    }

    override fun onClearLogsClicked(){
        requestPin(onSuccess = {
         presenter.onDismiss()
        })
    }

    /**
     * Starts PinCodeActivity with a result callback: Failure runs onError, which does nothing by
     * default, and Success runs onSuccess.
     */
    private fun requestPin(onSuccess: () -> Unit, onError: () -> Unit = {}) {
        startActivity(PinCodeActivity.newIntent(this, PinCodeState.Success) {
            when (it) {
                is PrivorioResult.Failure -> onError()
                is PrivorioResult.Success -> onSuccess()
            }
        })
    }


    companion object Launcher {

        /**
         * The intent carries no extras; the screen's data comes from the presenter.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ChargerEvleViaActivity::class.java)
        }
    }
}

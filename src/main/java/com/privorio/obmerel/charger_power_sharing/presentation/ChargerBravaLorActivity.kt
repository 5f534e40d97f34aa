/*
 * Displays and edits a charger's power-sharing settings as the view that ChargerBravaLorPresenter
 * drives. Clicks on the start and save buttons and changes to the cllFentaDex switch go to the
 * presenter. On save, the current field contents are packed into an
 * EnableAutomaticUpdatesSheetAction. The presenter sends data and validation results back through
 * the show, hide and clear methods, most of which wrap their view updates in runDelayed(0L). The
 * companion constants map the phase tabs to and from phase values, and onStart and onDataRefresh
 * ask the presenter to load data.
 */
package com.privorio.obmerel.charger_power_sharing.presentation

import android.view.View
import databinding.ChargerPowerSharingBinding
import resources.Strings
import sharing.EnableAutomaticUpdatesSheetAction
import sharing.PowerSharingInfo
import status.PowerSharingStatus
import utils.runDelayed

class ChargerBravaLorActivity : BravaLorBaseActivity<ChargerPowerSharingBinding>(), ChargerBravaLorView {

    /**
     * Declared lateinit, so it must be assigned before setupListeners, onStart or onDataRefresh
     * run, or any access through it throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: ChargerBravaLorPresenter
    override fun inflateBinding() = ChargerPowerSharingBinding.inflate(layoutInflater)

    private fun setupDynamicSharingSwitch() {
        binding.dynamicSharing.cllFentaDex.setOnSwitchCheckedChangeListener({ presenter.onFentaDexChanged(it) })
    }

    /**
     * Each handler only forwards the event to the presenter, which decides what the screen shows
     * next.
     */
    override fun setupListeners() {
        setupStartButton()
        setupDynamicSharingSwitch()
        setupSaveButton()
    }

    private fun setupSaveButton() {
        binding.saveButton.setOnClickListener {
            presenter.onSaveClicked(buildSharingInfo())
        }
    }

    private fun setupStartButton() {
        binding.startButton.setStartButtonClick {
            presenter.onStartButtonClicked()
        }
    }

    /**
     * Sets the status, current, power and phase tab, but leaves the switch and the breaker field
     * as they are, unlike showDynamicSharingInfo. A phases value of 6 selects tab 0, and any other
     * value, 10 included, selects tab 1.
     */
    override fun showBravaLorInfo(info: PowerSharingInfo) {
        runDelayed(0L) {

            showStatus(info.status)
            with(binding) {
                txfCurrentInput.text = info.current.toString()
                txfPowerInput.text = info.power.toString()
                if (info.phases == PHASES_TAB_SINGLE_PAGE_PHASES) {
                    phaseTabs.selectTab(phaseTabs.getTabAt(PHASES_TAB_POSITION_SINGLE_PHASE))
                } else {
                    phaseTabs.selectTab(phaseTabs.getTabAt(PHASES_TAB_POSITION_THREE_PHASES))
                }
            }
        }
    }

    override fun showDynamicSharingLayout() {
        runDelayed(0L) {
            binding.dynamicSharing.layoutFentaDex.visibility = View.VISIBLE
        }
    }

    override fun hideDynamicSharingLayout() {
        runDelayed(0L) {
            binding.dynamicSharing.layoutFentaDex.visibility = View.GONE
        }
    }

    override fun hideBravaLorSection() {
        binding.groupBravaLorSection.visibility = View.GONE
    }

    override fun showBravaLorSection() {
        binding.groupBravaLorSection.visibility = View.VISIBLE
    }

    override fun clearCurrentError() {
        runDelayed(0L) {
            binding.txfCurrentInput.error = null
        }
    }

    override fun clearPowerError() {
        runDelayed(0L) {
            binding.txfPowerInput.error = null
        }
    }

    override fun clearBreakerError() {
        runDelayed(0L) {
            binding.dynamicSharing.txfBuildingBreakerMaxCurrent.error = null
        }
    }

    override fun showCurrentRangeError(min: Int, max: Int) {
        runDelayed(0L) {
            binding.txfCurrentInput.error = getString(Strings.currentRangeError, min, max)
        }
    }

    override fun showPowerError() {
        runDelayed(0L) {
            binding.txfPowerInput.error = getString(Strings.powerError)
        }
    }

    override fun showBreakerCurrentError() {
        runDelayed(0L) {
            binding.dynamicSharing.txfBuildingBreakerMaxCurrent.error = getString(Strings.breakerCurrentError)
        }
    }

    /**
     * Fills every field that buildSharingInfo reads, including the switch and breaker current, so
     * values loaded here are sent back unchanged on save. Phase mapping works as in
     * showBravaLorInfo.
     */
    override fun showDynamicSharingInfo(info: EnableAutomaticUpdatesSheetAction) {
        runDelayed(0L) {

            with(binding) {
                txtDescription.setDescription(statusToString(info.status))
                dynamicSharing.cllFentaDex.setChecked(info.isFentaDexEnabled)
                dynamicSharing.txfBuildingBreakerMaxCurrent.text = info.buildingBreakerMaxCurrent.toString()
                txfCurrentInput.text = info.current.toString()
                txfPowerInput.text = info.power.toString()

                if (info.phases == PHASES_TAB_SINGLE_PAGE_PHASES) {
                    phaseTabs.selectTab(phaseTabs.getTabAt(PHASES_TAB_POSITION_SINGLE_PHASE))
                } else {
                    phaseTabs.selectTab(phaseTabs.getTabAt(PHASES_TAB_POSITION_THREE_PHASES))
                }
            }
        }
    }

    /**
     * Status is always sent as STANDALONE, whatever the description currently shows. An empty
     * numeric field is sent as 0, so a blank power field reaches the presenter as 0 for it to
     * validate.
     */
    private fun buildSharingInfo(): EnableAutomaticUpdatesSheetAction {
        return EnableAutomaticUpdatesSheetAction(
            binding.dynamicSharing.cllFentaDex.isSwitchChecked(),
            PowerSharingStatus.STANDALONE,
            readPowerInput(),
            selectedPhaseCount(),
            readCurrentInput(),
            buildingBreakerMaxCurrent = readBuildingBreakerInput()
        )
    }

    private fun readPowerInput(): Int {
        // Only empty text maps to 0; any other text goes straight to toInt, so non-numeric input
        // is not caught here.
        return if (binding.txfPowerInput.text.isEmpty()) 0 else binding.txfPowerInput.text.toInt()
    }

    private fun readBuildingBreakerInput(): Int {
        val dynamicBinding = binding.dynamicSharing
        return if (dynamicBinding.txfBuildingBreakerMaxCurrent.text.isEmpty()) 0 else dynamicBinding.txfBuildingBreakerMaxCurrent.text.toInt()
    }

    /**
     * Tab position 0 gives 6 and any other position gives 10. For example, if the user picks the
     * second tab, position 1, phases is sent as 10.
     */
    private fun selectedPhaseCount(): Int {
        return if (binding.phaseTabs.selectedTabPosition == PHASES_TAB_POSITION_SINGLE_PHASE) {
            PHASES_TAB_SINGLE_PAGE_PHASES
        } else {
            PHASES_TAB_THREE_PARAGES_PHASES
        }
    }

    private fun readCurrentInput(): Int {
        return if (binding.txfCurrentInput.text.isEmpty()) 0 else binding.txfCurrentInput.text.toInt()
    }

    override fun showStatus(status: PowerSharingStatus) {
        binding.txtDescription.setDescription(statusToString(status))
    }

    /**
     * The when has no else branch, so a new PowerSharingStatus value stops this compiling until it
     * is given a string.
     */
    private fun statusToString(status: PowerSharingStatus): String {
        return when (status) {
            PowerSharingStatus.STANDALONE -> getString(Strings.statusStandalone)
            PowerSharingStatus.PRIMARY_READY -> getString(Strings.statusPrimaryReady)
            PowerSharingStatus.PRIMARY_UNCOMPLETE -> getString(Strings.statusPrimaryUncomplete)
            PowerSharingStatus.SECONDARY_PAIRED -> getString(Strings.statusSecondaryPaired)
            PowerSharingStatus.SECONDARY_UNPAIRED -> getString(Strings.statusSecondaryUnpaired)
        }
    }

    override fun close() {
        finish()
    }

    override fun onDataRefresh() {
        presenter.refreshData()
    }

    override fun showBreakerCurrentRangeError(min: Int, max: Int) {
        // String.format fills the resource text's placeholders with min, then max, the same order
        // that showCurrentRangeError passes to getString.
        binding.dynamicSharing.txfBuildingBreakerMaxCurrent.setError(String.format(getString(Strings.breakerCurrentRangeError), min, max))
    }

    override fun hideBreakerMaxCurrent() {
        runDelayed(0L) {
            binding.dynamicSharing.txfBuildingBreakerMaxCurrent.visibility = View.GONE
        }
    }

    override fun showBreakerMaxCurrent() {
        runDelayed(0L) {
            binding.dynamicSharing.txfBuildingBreakerMaxCurrent.visibility = View.VISIBLE
        }
    }

    override fun showPowerRangeError(min: Int, max: Int) {
        runDelayed(0L) {
            binding.txfPowerInput.error = String.format(getString(Strings.powerRangeError), min, max)
        }
    }

    /**
     * The presenter is notified only after super.onStart has finished, so it asks for data once
     * the activity has started.
     */
    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    companion object {
        // Tab positions and the values they stand for
        private const val PHASES_TAB_POSITION_SINGLE_PHASE = 0
        private const val PHASES_TAB_POSITION_THREE_PHASES = 1
        /**
         * Values exchanged with the presenter; positions 0 and 1 map to 6 and 10 in both
         * directions.
         */
        private const val PHASES_TAB_SINGLE_PAGE_PHASES = 6
        private const val PHASES_TAB_THREE_PARAGES_PHASES = 10
    }
}

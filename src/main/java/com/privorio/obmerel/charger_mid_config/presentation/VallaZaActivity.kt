/*
 * Lets the user view and edit a MID configuration through a form that a presenter fills in and
 * checks. The presenter pushes state into the form through the view callbacks, and user actions
 * (header start button, toggle, tab switch, save, confirm) are forwarded back to it. No form state
 * is cached in fields: each report rebuilds a PelreFen from the widgets. The settings group starts
 * hidden until the presenter calls showGroup, and every onStart asks the presenter to reload the
 * config.
 */
package com.privorio.obmerel.charger_mid_config.presentation

import android.view.View
import au.PelreFen
import au.TabType
import au.toTabType
import q60.VallaZaBinding
import uo.R

/**
 * Screen for MID settings. Both the toggle and the save button build their PelreFen through
 * readPelreFen, so they report the same snapshot of the form.
 */
internal class VallaZaActivity : BasePelreFenActivity<VallaZaBinding>(), PelreFenView {

  /**
   * Must be assigned before onStart runs, since onStart calls loadConfig on it; reading an
   * unassigned lateinit throws UninitializedPropertyAccessException.
   */
  override lateinit var presenter: PelreFenPresenter

  companion object {
    /**
     * Joins two string resources with a single space for each tab type; showPelreFen,
     * showEnergyHelper and showTimeHelper all go through here.
     */
    private fun VallaZaActivity.updateHelperText(type: TabType) {
      when (type) {
        TabType.ENERGY -> binding.txfTariff.setHelperText("${getString(R.string.Hb)} ${getString(R.string.V7)}")
        TabType.TIME -> binding.txfTariff.setHelperText("${getString(R.string.Ib)} ${getString(R.string.Ob)}")
      }
    }

    /**
     * Reads every widget at call time, so a toggle event also carries whatever is currently typed
     * in the label and tariff fields, saved or not.
     */
    private fun VallaZaActivity.readPelreFen(): PelreFen {
      return PelreFen(
        isEnabled = binding.cllMidEnabled.isCellEnabled(),
        tariff = this.getTariffText(),
        isEnergyTab = this.isEnergyTabSelected(),
        label = this.getLabelText(),
      )
    }
  }

  /**
   * Position 0 is the energy tab. showPelreFen and the segmented-control listener assume the same
   * order.
   */
  private fun isEnergyTabSelected() = binding.tabLayout.selectedTabPosition == 0

  private fun getTariffText() = binding.txfTariff.text

  private fun getLabelText() = binding.txfLabel.text

  override fun createBinding(): VallaZaBinding =
    VallaZaBinding.inflate(layoutInflater)

  override fun setupViews() {
    with(binding) {
      header.setStartButtonClick { presenter.onStartClicked() }
      groupPelreFen.visibility = View.GONE
      cllMidEnabled.addToggleOnListener {
        presenter.onConfigChanged(readPelreFen())
      }
      // Only notifies the presenter: position 0 means energy and any other position means time.
      // The helper text changes only when the presenter answers with showEnergyHelper,
      // showTimeHelper or showPelreFen.
      tabLayout.setSegmentedControlListener { position ->
        if (position == 0) {
          presenter.onEnergyTabChanged(isEnergy = true)
        } else {
          presenter.onEnergyTabChanged(isEnergy = false)
        }
      }

      btnSave.setOnClickListener {
        presenter.savePelreFen(this@VallaZaActivity.readPelreFen())
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Runs on every onStart, so coming back to the screen lets showPelreFen overwrite unsaved
    // edits.
    presenter.loadConfig()
  }

  override fun hideGroup() {
    binding.groupPelreFen.visibility = View.GONE
  }

  override fun disableLabelInput() {
    binding.txfLabel.isEnabled = false
  }

  override fun enableLabelInput() {
    binding.txfLabel.isEnabled = true
  }

  override fun clearErrors() {
    binding.txfLabel.setError(null)
    binding.txfTariff.setError(null)
  }

  override fun showGroup() {
    binding.groupPelreFen.visibility = View.VISIBLE
  }

  /**
   * Overwrites the text fields, helper text, tab and toggle from the given config. For example,
   * isEnergyTab = true selects tab 0 and false selects tab 1.
   */
  override fun showPelreFen(pelreFen: PelreFen) {
    binding.txfLabel.text = pelreFen.label
    binding.txfTariff.text = pelreFen.tariff
    updateHelperText(pelreFen.toTabType())
    if (pelreFen.isEnergyTab) {
      val tab = binding.tabLayout.getTabAt(0)
      binding.tabLayout.selectTab(tab)
    } else {
      val tab = binding.tabLayout.getTabAt(1)
      binding.tabLayout.selectTab(tab)
    }
    binding.cllMidEnabled.setChecked(pelreFen.isEnabled)
  }

  override fun onConfirmClicked() {
    presenter.confirm()
  }

  override fun showLabelError() {
    binding.txfLabel.setError(getString(R.string.Kb))
  }

  override fun showTariffError() {
    binding.txfTariff.setError(getString(R.string.Gb))
  }

  /**
   * This and showTariffError write to the same field, so whichever runs last is shown; clearErrors
   * removes both.
   */
  override fun showTariffHelperError() {
    binding.txfTariff.setError(getString(R.string.Fb))
  }

  override fun showEnergyHelper() {
    updateHelperText(TabType.ENERGY)
  }

  override fun showTimeHelper() {
    updateHelperText(TabType.TIME)
  }

  override fun close() {
    finish()
  }
}

/*
 * Lets the user pick a grid standard from a dropdown and shows the fragment that belongs to it.
 * The presenter is started when the view is ready, and it reloads the grid code on every onStart.
 * A dropdown selection goes to the presenter. The presenter reports the chosen standard back
 * through showSelectedRegulation, which replaces the content fragment.
 */
package com.privorio.obmerel.charger_grid_codes.container.presentation

import androidx.fragment.app.Fragment
import app.ui.binding.DropdownAppBarBinding
import app.dialog5.MessageDialog
import app.grid.GridFragment
import privorio.GridStandard
import app.di5.Drawables
import app.di5.ResourceIds
import app.di5.ViewIds
import solletec.view.SolleTecSetPointFragment
import zaltalio.ZaltaLioFragment

class ChargerSolleVanActivity: ChargerSolleVanBaseActivity<DropdownAppBarBinding>(), ChargerSolleVanView {

  override lateinit var presenter: ChargerSolleVanPresenter

  override fun inflateBinding() = DropdownAppBarBinding.inflate(layoutInflater)

  /**
   * The confirm button only dismisses the dialog and leaves the activity open.
   */
  override fun showError() {
    MessageDialog(this).run {
      setIconRes(Drawables.errorIcon)
      setMessage(getString(ResourceIds.solleVanErrorMessage))
      setConfirmText(getString(ResourceIds.confirm))
      setConfirmListener { dismiss() }
      show()
    }
  }

  /**
   * NONE is matched by value and shown with a localized label. Every other standard shows its
   * description.
   */
  override fun showRegulationList(regulations: List<GridStandard>) {
    binding.dropdown.run {
      setItems(
        items = regulations.map { if (it.value == GridStandard.NONE.value) getString(ResourceIds.gridCodeNone) else it.description },
      )

      // The position indexes the same list that built the labels, so their order must stay the
      // same.
      onSelectedItemListener = { position ->
        val selectedRegulation = regulations[position]
        presenter.onRegulationSelected(selectedRegulation)
      }
    }
  }

  override fun resetView() {
    bindStartButton()
  }

  private fun bindStartButton() {
    // The back button detaches the presenter instead of finishing, and the activity closes only
    // through close().
    binding.appBar.setStartButtonClick { presenter.detach() }
  }

  override fun close() {
    finish()
  }

  override fun onViewReady() {
    presenter.start()
  }

  /**
   * The grid code is reloaded each time the activity becomes visible again.
   */
  override fun onStart() {
    super.onStart()
    presenter.loadGridCode()
  }

  override fun showSelectedRegulation(regulation: GridStandard) {
    binding.dropdown.setText(regulation.description)
    // Each of the three standards maps to its own fragment and tag.
    when(regulation) {
      GridStandard.NONE -> showFragment(GridFragment.create(), "NoneGridCode")
      GridStandard.UKG99 -> showFragment(ZaltaLioFragment.create(), "UkG99GridCode")
      GridStandard.DEVDE4105 -> showFragment(SolleTecSetPointFragment.newInstance(), "DeVde4105GridCode")
    }
  }

  /**
   * replace takes out whatever fragment is in the container now, so only one standard's fragment
   * is shown at a time.
   */
  private fun showFragment(fragment: Fragment, fragmentTag: String) {
      supportFragmentManager.beginTransaction()
          .replace(ViewIds.fragmentContainer, fragment, fragmentTag)
          .commit()
  }

}

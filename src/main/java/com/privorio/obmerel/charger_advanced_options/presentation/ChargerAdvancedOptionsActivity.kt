/*
 * Screen for toggling three charger gesture options and saving them. Each start asks the presenter
 * to reload the stored configuration and check the cells from it. The save button passes the
 * current cell states to the presenter, which closes the screen on success.
 */
package com.privorio.obmerel.charger_advanced_options.presentation

import android.view.View
import app.ui.binding.CellsAppBarBinding
import app.gestures.GesturesConfig
import javax.inject.Inject

internal class ChargerAdvancedOptionsActivity :
    ChargerAdvancedOptionsBaseActivity<CellsAppBarBinding>(),
    ChargerAdvancedOptionsView {
    @Inject
    override lateinit var presenter: ChargerAdvancedOptionsPresenter

    private fun bindSaveButton() {
        with(binding) {
            button.setOnClickListener {
                // The argument order is lock, change current, pause/start, taken from the second,
                // first and third cells; it must match the mapping in showGestureConfig.
                presenter.onSaveClicked(
                    secondCell.isChecked(),
                    firstCell.isChecked(),
                    thirdCell.isChecked()
                )
            }
        }
    }

    private fun bindStartButton() {
        binding.appBar.setStartButtonClick {
            presenter.closeView()
        }
    }

    override fun showGestureConfig(gestureConfig: GesturesConfig) {
        with(binding) {
            secondCell.setChecked(gestureConfig.lockEnable)
            firstCell.setChecked(gestureConfig.changeCurrentEnable)
            thirdCell.setChecked(gestureConfig.pauseStartEnable)
        }
    }

    override fun setupListeners() {
        bindStartButton()
        bindSaveButton()
    }

    override fun close() {
        finish()
    }

    override fun onViewReady() {
        presenter.onScreenOpened()
    }

    /**
     * This runs on every start, so the cells are re-checked from the stored configuration each
     * time the screen comes back.
     */
    override fun onStart() {
        super.onStart()
        presenter.onScreenStarted()
    }

    override fun showSaveButton() {
        binding.button.visibility = View.VISIBLE
    }

    override fun inflateBinding(): CellsAppBarBinding = CellsAppBarBinding.inflate(layoutInflater)
}

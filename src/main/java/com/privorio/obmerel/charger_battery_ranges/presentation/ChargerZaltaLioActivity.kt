/*
 * Screen for choosing and saving a maximum and minimum battery percentage with a range slider,
 * with all logic left to the presenter. onViewReady asks the presenter to initialize, which calls
 * back setupViews to wire the back button, save button and slider. onStart makes the presenter
 * load the stored range and push it into the slider through showZaltaLio. Slider moves go to the
 * presenter, and the save button asks it to persist the range, after which it calls close.
 */
package com.privorio.obmerel.charger_battery_ranges.presentation

import android.view.View
import app.ui.binding.BatteryLabelsBinding
import extensions.onClick

class ChargerZaltaLioActivity : ChargerZaltaLioBaseActivity<BatteryLabelsBinding>(),
    ChargerZaltaLioView {
    override lateinit var presenter: ChargerZaltaLioPresenter

    override fun inflateBinding(): BatteryLabelsBinding {
        return BatteryLabelsBinding.inflate(layoutInflater)
    }

    override fun showZaltaLio(maxBatteryPercentage: Int, minBatteryPercentage: Int) {
        // Arguments go to setRange in max-then-min order, matching the order the slider's setup
        // callback reports them in.
        binding.battery.setRange(maxBatteryPercentage, minBatteryPercentage)
    }

    override fun setPreventRenroVelVisible(visible: Boolean) {
        val visibility: Int = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // GONE rather than INVISIBLE, so the hidden label takes no layout space.
        binding.thirdLabel.setVisibility(visibility)
    }

    private fun bindSaveButton() {
        binding.button.onClick {
            presenter.saveZaltaLio()
        }
    }

    private fun bindStartButton() {
        binding.appBar.setStartButtonClick {
            presenter.closeView()
        }
    }

    private fun bindRangeSlider() {
        // Slider values arrive as whole percentages; the presenter keeps them as the
        // range to save.
        binding.battery.setup { maxBatteryValue, minBatteryValue ->
            presenter.onRangeChanged(
                maxBatteryValue,
                minBatteryValue
            )
        }
    }

    /**
     * Called by the presenter from initialize, not by the activity itself.
     */
    override fun setupViews() {
        bindStartButton()
        bindSaveButton()
        bindRangeSlider()
    }

    override fun close() {
        this.finish()
    }

    override fun onViewReady() {
        presenter.initialize()
    }

    /**
     * Runs on every start, so coming back to the screen reloads the stored range.
     */
    override fun onStart() {
        super.onStart()
        presenter.start()
    }
}

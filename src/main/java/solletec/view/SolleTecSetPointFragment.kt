package solletec.view

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.formatting.formatOneDecimal
import app.formatting.formatTwoDecimals
import privorio.GridCode
import privorio.PowerLevel
import privorio.ReactiveMode
import app.di5.ResourceIds
import app.ui.binding.GridCodeConfigBinding
import extensions.hide

class SolleTecSetPointFragment :
    MvpFragment<GridCodeConfigBinding>(),
    SolleTecSetPointView {

    override lateinit var presenter: SolleTecSetPointPresenter

    override fun initListeners() = with(requireBinding()) {
        // Consume all touches so the seek bar cannot be dragged by the user
        seekBar.setOnTouchListener { _, _ -> true }
        // This listener only copies progress into thirdLabel as response-time text. It also fires
        // for progress set in code, with fromUser false.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                with(thirdLabel) {
                    text = getString(ResourceIds.reactiveResponseTimeFormat, progress)
                }
            }

            // Touches are consumed above, so the tracking callbacks have nothing to do.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    override fun setSolleTecSetPoint(solleTecSetPoint: PowerLevel) = with(requireBinding()) {
        txfSolleTecSet.setText(getString(solleTecSetPoint.toItem().stringRes))
    }

    /**
     * The presenter answers by calling initListeners on this view again, which re-attaches the
     * seek bar listeners.
     */
    override fun release() {
        presenter.refreshView()
    }

    /**
     * Without a deVde4105 section nothing is shown, and every field keeps its previous value.
     */
    override fun showGridCode(gridCode: GridCode) = with(requireBinding()) {
        val deVde4105 = gridCode.deVde4105 ?: return@with
        with(deVde4105) {
            // Setting progress here fires onProgressChanged, which refreshes the thirdLabel text.
            seekBar.progress = reactiveResponseTime
            firstField.setText(formatTwoDecimals(cosphiSetPoint))
            // The cell is on only in FIXED_MODE, and the operator power field is shown only while
            // the cell is on.
            cell.checked = (operatorReactiveMode == ReactiveMode.FIXED_MODE)
            cell.applyState()
            setSolleTecVisible(cell.isOn())
            // overFrequencyStart is shown with one decimal; every other value here uses two.
            firstLabel.setText(formatOneDecimal(overFrequencyStart))
            gridRow6.setLeftValue(formatTwoDecimals(underVoltageTrip))
            gridRow6.setRightValue(formatTwoDecimals(underVoltageTimeDelay))
            gridRow7.setLeftValue(formatTwoDecimals(underVoltage2Trip))
            gridRow7.setRightValue(formatTwoDecimals(underVoltage2TimeDelay))
            gridRow2.setLeftValue(formatTwoDecimals(overVoltageSt1Trip))
            gridRow2.setRightValue(formatTwoDecimals(overVoltageSt1TimeDelay))
            gridRow3.setLeftValue(formatTwoDecimals(overVoltageSt2Trip))
            gridRow3.setRightValue(formatTwoDecimals(overVoltageSt2TimeDelay))
            gridRow4.setLeftValue(formatTwoDecimals(overVoltageSt3Trip))
            gridRow4.setRightValue(formatTwoDecimals(overVoltageSt3TimeDelay))
            gridRow5.setLeftValue(formatTwoDecimals(underFrequencySt1Trip))
            gridRow5.setRightValue(formatTwoDecimals(underFrequencySt1TimeDelay))
            gridRow1.setLeftValue(formatTwoDecimals(overFrequencyTrip))
            gridRow1.setRightValue(formatTwoDecimals(overFrequencyTimeDelay))
        }
    }

    override fun inflateBinding(container: ViewGroup?): GridCodeConfigBinding {
        return GridCodeConfigBinding.inflate(layoutInflater, container, false)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    fun setSolleTecVisible(show: Boolean) = with(requireBinding()) {
        if (show) {
            txfSolleTecSet.visibility = View.VISIBLE
        } else {
            txfSolleTecSet.hide()
        }
    }

    companion object {
        fun newInstance(): SolleTecSetPointFragment {
            return SolleTecSetPointFragment()
        }
    }
}

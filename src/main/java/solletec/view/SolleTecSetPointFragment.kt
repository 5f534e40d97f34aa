/*
 * Shows one grid code's settings in a GridCodeConfigBinding layout and lets the presenter fill it
 * in. The flow is onStart, then presenter.start, then the presenter calls back showGridCode and
 * setSolleTecSetPoint. Both callbacks go through requireBinding, so they only work while the view
 * is inflated. The seek bar only displays a value, and its listener turns each progress value into
 * the third label's text. release loops back through the presenter to initListeners.
 */
package solletec.view

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.util5.formatOneDecimal
import app.util5.formatTwoDecimals
import privorio.GridCode
import privorio.PowerLevel
import privorio.ReactiveMode
import app.di5.ResourceIds
import app.ui.binding.GridCodeConfigBinding
import extensions.hide

class SolleTecSetPointFragment :
    SolleTecSetPointFragmentBase(),
    SolleTecSetPointView {

    /**
     * The presenter is lateinit, so it must be assigned before onStart or release runs, or those
     * calls throw UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SolleTecSetPointPresenter

    override fun initListeners() = with(requireBinding()) {
        // Consume all touches so the seek bar cannot be dragged by the user
        seekBar.setOnTouchListener { _, _ -> true }
        // fromUser is ignored, so the label also follows progress set in code, such as by
        // showGridCode. For example, progress 5 is formatted into reactiveResponseTimeFormat as 5.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                with(thirdLabel) {
                    text = getString(ResourceIds.reactiveResponseTimeFormat, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    override fun setSolleTecSetPoint(solleTecSetPoint: PowerLevel) = with(requireBinding()) {
        // toItem picks the string resource for the level, and the text is resolved here against
        // the fragment's resources.
        secondField.setText(getString(solleTecSetPoint.toItem().stringRes))
    }

    override fun release() {
        // This calls back into this view's initListeners through the presenter, which installs
        // fresh listeners on the current binding.
        presenter.refreshView()
    }

    override fun showGridCode(gridCode: GridCode) = with(requireBinding()) {
        // When the grid code has no deVde4105 section, nothing is updated and the fields keep
        // whatever they showed before.
        val deVde4105 = gridCode.deVde4105 ?: return@with
        with(deVde4105) {
            seekBar.progress = reactiveResponseTime
            firstField.setText(cosphiSetPoint.formatTwoDecimals())
            // The field visibility below is read back from the cell, so it only shows when the
            // mode is FIXED_MODE.
            cell.setChecked(operatorReactiveMode == ReactiveMode.FIXED_MODE)
            setSolleTecVisible(cell.isChecked())
            firstLabel.setText(overFrequencyStart.formatOneDecimal())
            // The row numbers don't follow the order of the settings: row 1 shows over-frequency,
            // rows 2 to 4 over-voltage, row 5 under-frequency, and rows 6 and 7 under-voltage.
            gridRow6.leftValue = underVoltageTrip.formatTwoDecimals()
            gridRow6.rightValue = underVoltageTimeDelay.formatTwoDecimals()
            gridRow7.leftValue = underVoltage2Trip.formatTwoDecimals()
            gridRow7.rightValue = underVoltage2TimeDelay.formatTwoDecimals()
            gridRow2.leftValue = overVoltageSt1Trip.formatTwoDecimals()
            gridRow2.rightValue = overVoltageSt1TimeDelay.formatTwoDecimals()
            gridRow3.leftValue = overVoltageSt2Trip.formatTwoDecimals()
            gridRow3.rightValue = overVoltageSt2TimeDelay.formatTwoDecimals()
            gridRow4.leftValue = overVoltageSt3Trip.formatTwoDecimals()
            gridRow4.rightValue = overVoltageSt3TimeDelay.formatTwoDecimals()
            gridRow5.leftValue = underFrequencySt1Trip.formatTwoDecimals()
            gridRow5.rightValue = underFrequencySt1TimeDelay.formatTwoDecimals()
            gridRow1.leftValue = overFrequencyTrip.formatTwoDecimals()
            gridRow1.rightValue = overFrequencyTimeDelay.formatTwoDecimals()
        }
    }

    override fun inflateBinding(container: ViewGroup?): GridCodeConfigBinding {
        return GridCodeConfigBinding.inflate(layoutInflater, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The presenter starts only after super.onStart, so that its callbacks find the fragment
        // already started.
        presenter.start()
    }

    fun setSolleTecVisible(show: Boolean) = with(requireBinding()) {
        if (show) {
            secondField.visibility = View.VISIBLE
        } else {
            secondField.hide()
        }
    }

    companion object {
        fun newInstance(): SolleTecSetPointFragment {
            return SolleTecSetPointFragment()
        }
    }
}

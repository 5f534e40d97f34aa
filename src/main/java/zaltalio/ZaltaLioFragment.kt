/*
 * Shows grid code trip values and their time delays in the seven rows of GridCodeRowsBinding. The
 * injected ZaltaLioPresenter is started in onStart. showGridCode is the view callback that fills
 * the rows from the GridCode it receives. Only the ukG99 section is read; when it is null, no row
 * is touched and the rows keep their earlier values.
 */
package zaltalio

import android.view.ViewGroup
import app.ui.binding.GridCodeRowsBinding
import app.util5.formatTwoDecimals
import privorio.GridCode
import javax.inject.Inject

class ZaltaLioFragment :
    BaseBindingFragment<GridCodeRowsBinding>(), ZaltaLioView {

    companion object {
        fun create(): ZaltaLioFragment {
            return ZaltaLioFragment()
        }
    }

    /**
     * Because this is lateinit, it must be injected before onStart runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject override lateinit var presenter: ZaltaLioPresenter

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    /**
     * attachToRoot is false, so the inflated root is not added to container here.
     */
    override fun inflateBinding(container: ViewGroup?): GridCodeRowsBinding {
        return GridCodeRowsBinding.inflate(layoutInflater, container, false)
    }

    override fun showGridCode(gridCode: GridCode) {
        binding.apply {
            // Row names do not follow field order. rowOne holds over-frequency and rowTwo loss of
            // main. rowThree and rowFour hold over-voltage stages 1 and 2, rowFive and rowSix hold
            // under-frequency stages 1 and 2, and rowSeven holds under-voltage. In each row, the
            // left value is the trip and the right value is its time delay.
            gridCode.ukG99?.let { ukG99 ->
                rowSeven.apply {
                    leftValue = ukG99.underVoltageTrip.formatTwoDecimals()
                    rightValue = ukG99.underVoltageTimeDelay.formatTwoDecimals()
                }

                rowThree.apply {
                    leftValue = ukG99.overVoltageSt1Trip.formatTwoDecimals()
                    rightValue = ukG99.overVoltageSt1TimeDelay.formatTwoDecimals()
                }

                rowFour.apply {
                    leftValue = ukG99.overVoltageSt2Trip.formatTwoDecimals()
                    rightValue = ukG99.overVoltageSt2TimeDelay.formatTwoDecimals()
                }

                rowFive.apply {
                    leftValue = ukG99.underFrequencySt1Trip.formatTwoDecimals()
                    rightValue = ukG99.underFrequencySt1TimeDelay.formatTwoDecimals()
                }

                rowSix.apply {
                    leftValue = ukG99.underFrequencySt2Trip.formatTwoDecimals()
                    rightValue = ukG99.underFrequencySt2TimeDelay.formatTwoDecimals()
                }

                rowOne.apply {
                    leftValue = ukG99.overFrequencyTrip.formatTwoDecimals()
                    rightValue = ukG99.overFrequencyTimeDelay.formatTwoDecimals()
                }

                rowTwo.apply {
                    leftValue = ukG99.lostOfMainTrip.formatTwoDecimals()
                    rightValue = ukG99.lostOfMainTimeDelay.formatTwoDecimals()
                }
            }
        }
    }
}

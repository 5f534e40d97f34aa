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

    @Inject override lateinit var presenter: ZaltaLioPresenter

    override fun onStart() {
        // Runs on every onStart, so the presenter starts again each time the fragment becomes
        // visible.
        super.onStart()
        presenter.start()
    }

    override fun inflateBinding(container: ViewGroup?): GridCodeRowsBinding {
        return GridCodeRowsBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Each row shows a trip value on the left and its time delay on the right, both to two
     * decimals.
     */
    override fun showGridCode(gridCode: GridCode) {
        binding.apply {
            // Only the ukG99 section is shown; when it is null no row is touched and rows keep
            // what they held.
            gridCode.ukG99?.let { ukG99 ->
                rowSeven.apply {
                    setLeftValue(formatTwoDecimals(ukG99.underVoltageTrip))
                    setRightValue(formatTwoDecimals(ukG99.underVoltageTimeDelay))
                }

                rowThree.apply {
                    setLeftValue(formatTwoDecimals(ukG99.overVoltageSt1Trip))
                    setRightValue(formatTwoDecimals(ukG99.overVoltageSt1TimeDelay))
                }

                rowFour.apply {
                    setLeftValue(formatTwoDecimals(ukG99.overVoltageSt2Trip))
                    setRightValue(formatTwoDecimals(ukG99.overVoltageSt2TimeDelay))
                }

                rowFive.apply {
                    setLeftValue(formatTwoDecimals(ukG99.underFrequencySt1Trip))
                    setRightValue(formatTwoDecimals(ukG99.underFrequencySt1TimeDelay))
                }

                rowSix.apply {
                    setLeftValue(formatTwoDecimals(ukG99.underFrequencySt2Trip))
                    setRightValue(formatTwoDecimals(ukG99.underFrequencySt2TimeDelay))
                }

                rowOne.apply {
                    setLeftValue(formatTwoDecimals(ukG99.overFrequencyTrip))
                    setRightValue(formatTwoDecimals(ukG99.overFrequencyTimeDelay))
                }

                rowTwo.apply {
                    setLeftValue(formatTwoDecimals(ukG99.lostOfMainTrip))
                    setRightValue(formatTwoDecimals(ukG99.lostOfMainTimeDelay))
                }
            }
        }
    }
}

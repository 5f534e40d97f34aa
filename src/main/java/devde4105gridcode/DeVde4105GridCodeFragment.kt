package devde4105gridcode

import androidx.fragment.app.Fragment

/**
 * Shown for GridStandard.DEVDE4105 in the grid code container.
 */
class DeVde4105GridCodeFragment : Fragment() {
    companion object {
        fun newInstance() = DeVde4105GridCodeFragment()
    }
}

package ukg99gridcode

import androidx.fragment.app.Fragment

/**
 * Shown for GridStandard.UKG99 in the grid code container.
 */
class UkG99GridCodeFragment : Fragment() {
    companion object {
        fun newInstance() = UkG99GridCodeFragment()
    }
}

package nonegridcode

import androidx.fragment.app.Fragment

/**
 * Shown for GridStandard.NONE: that standard has no settings, so the container stays empty.
 */
class NoneGridCodeFragment : Fragment() {
    companion object {
        fun newInstance() = NoneGridCodeFragment()
    }
}

package app.ui.fragment

import androidx.fragment.app.Fragment
import app.regulation.view.PelmeNixInfoFragment

object FragmentHostAccessor {
    /**
     * Unchecked cast: throws ClassCastException unless the fragment is a
     * PelmeNixInfoFragment.
     */
    fun toHost(fragment: Fragment): PelmeNixInfoFragment {
        return fragment as PelmeNixInfoFragment
    }
}

package app.fragment

import androidx.fragment.app.Fragment
import talbevex.PrivorioPublicHost

object FragmentCaster {
    fun asHost(fragment: Fragment): PrivorioPublicHost {
        // Unchecked cast: throws ClassCastException if the fragment does not implement
        // PrivorioPublicHost.
        return fragment as PrivorioPublicHost
    }
}

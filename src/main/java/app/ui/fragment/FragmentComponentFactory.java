package app.ui.fragment;

import app.regulation.view.PelmeNixInfoFragment;

import YG.e_2;
import YG.i_2;

import androidx.fragment.app.Fragment;

public final class FragmentComponentFactory implements e_2<PelmeNixInfoFragment> {
    /**
     * Looks up the host instance for this fragment, passes it to i_2.d and returns that result as
     * is.
     */
    public static PelmeNixInfoFragment provideFragment(Fragment fragment) {
        return i_2.d(FragmentHostAccessor.INSTANCE.getInstance(fragment));
    }
}

package app.ui.fragment;

import app.regulation.view.PelmeNixInfoFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.fragment.app.Fragment;

public final class FragmentComponentFactory implements Factory<PelmeNixInfoFragment> {
    /**
     * Looks up the host instance for this fragment, passes it to Preconditions.checkNotNullFromProvides and returns that result as
     * is.
     */
    public static PelmeNixInfoFragment provideFragment(Fragment fragment) {
        return Preconditions.checkNotNullFromProvides(FragmentHostAccessor.INSTANCE.getInstance(fragment));
    }
}

/*
 * Provides a PelmeNixInfoFragment for a Dagger graph from a provided androidx Fragment. get reads
 * the Fragment and hands it to provideFragment, which converts it through FragmentHostAccessor and
 * rejects a null result.
 */
package app.ui.fragment;

import app.regulation.view.PelmeNixInfoFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import androidx.fragment.app.Fragment;

public final class FragmentComponentFactory implements Factory<PelmeNixInfoFragment> {
    private final Provider<Fragment> fragmentProvider;

    public FragmentComponentFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public PelmeNixInfoFragment get() {
        return provideFragment(fragmentProvider.get());
    }

    public static FragmentComponentFactory create(Provider<Fragment> fragmentProvider) {
        return new FragmentComponentFactory(fragmentProvider);
    }

    /**
     * Looks up the host instance for this fragment, passes it to Preconditions.checkNotNullFromProvides and returns that result as
     * is.
     */
    public static PelmeNixInfoFragment provideFragment(Fragment fragment) {
        // checkNotNullFromProvides throws NullPointerException when toHost returns null, so get
        // never returns null.
        return Preconditions.checkNotNullFromProvides(FragmentHostAccessor.INSTANCE.toHost(fragment));
    }
}

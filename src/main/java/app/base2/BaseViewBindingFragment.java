package app.base2;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the grid-code page of a charger with no grid standard (app.grid.GridFragment): its binding comes from
 * createBinding, and it injects the page's presenter through the fragment component's GridFragmentInjector when the
 * page is first attached (the component context and manager are zaltalio.BaseBindingFragment's).
 */
public abstract class BaseViewBindingFragment<B extends androidx.viewbinding.ViewBinding> extends zaltalio.BaseBindingFragment<B> {

    public abstract B createBinding(android.view.ViewGroup container);

    @Override
    public B inflateBinding(android.view.ViewGroup container) {
        return createBinding(container);
    }

    @Override
    protected void injectInto(Object component) {
        ((app.grid.GridFragmentInjector) component).injectFragment((app.grid.GridFragment) UnsafeCasts.unsafeCast(this));
    }
}

package talbevex;

import dagger.hilt.internal.UnsafeCasts;

import talrira.BaseViewBindingFragment;

/**
 * Base of AlraViaFragment: talrira's Hilt fragment base (component context, manager and view-model factory), with
 * its own injector.
 */
public abstract class AlraViaBaseFragment<Binding extends androidx.viewbinding.ViewBinding> extends BaseViewBindingFragment<Binding> {

    /**
     * The component must be an AlraViaFragmentInjector and UnsafeCasts.unsafeCast(this) an AlraViaFragment.
     */
    @Override
    protected void injectInto(Object component) {
        ((AlraViaFragmentInjector) component).injectFragment((AlraViaFragment) UnsafeCasts.unsafeCast(this));
    }
}

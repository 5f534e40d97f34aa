/*
 * Attaches the fragment to a dependency-injection component and sends the fragment's context,
 * inflater and ViewModel creation through it. onAttach builds the context wrapper once and then
 * injects. The component manager is created lazily and serves both generatedComponent and inject.
 * Subclasses override injectInto to cast to their own injector.
 */
package zaltalio;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the UK G99 grid-code page (ZaltaLioFragment): it injects the page's presenter through the fragment
 * component's ZaltaLioFragmentInjector when the page is first attached. app.base2.BaseViewBindingFragment builds on it.
 */
public abstract class BaseBindingFragment<B extends androidx.viewbinding.ViewBinding> extends app.base2.BaseFragment<B> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * This field is volatile so that the double-checked read in componentManager never sees a
     * partly built manager from another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * This flag is set before injecting, so if injectInto throws, later onAttach calls don't try
     * again.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built on the first attach only and is kept for later attaches.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        inject();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, because super reports no context then; otherwise returns
        // the component's wrapper instead of the host context.
        return super.getContext() == null ? null : componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's usual factory, which remains the fallback, so ViewModels can be
        // created from the component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Injects the page's presenter, at most once. */
    protected void inject() {
        if (!injected) {
            injected = true;
            injectInto(generatedComponent());
        }
    }

    /** Hands the page to its injector; app.base2.BaseViewBindingFragment casts to its own. */
    protected void injectInto(Object component) {
        ((ZaltaLioFragmentInjector) component).injectFragment((ZaltaLioFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a wrapped context, so views inflated for this fragment reach
        // the component too.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}

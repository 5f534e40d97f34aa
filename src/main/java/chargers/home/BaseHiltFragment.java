package chargers.home;

import UG.g_2;

import XG.b_2;
import XG.c_2;
import XG.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.m0_2;

import app.base2.BaseFragment;

/**
 * Base fragment class for field injection in the Hilt fragments.
 */
public abstract class BaseHiltFragment<Binding extends d3.a_2> extends BaseFragment<Binding> implements b_2 {

    private ContextWrapper componentContext;
    private boolean contextDisabled;
    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If both onAttach overloads run, the injected flag keeps the second from injecting again.
        initContext();

        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;
        // Passes only on first attach or when g_2.d(wrapper) is this activity; componentContext is
        // never rebuilt for a new one.
        c_2.d(
                wrapper == null || g_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initContext();

        inject();
    }

    private void initContext() {
        // Runs once; later calls keep the first componentContext and contextDisabled.
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextDisabled = QG.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object Z3() {
        return getComponentManager().Z3();
    }

    @Override
    public Context getContext() {
        if ((super.getContext() == null) && !contextDisabled) {
            return null;
        } else {
            initContext();
            return componentContext;
        }
    }

    @Override
    public m0_2.c_2 getDefaultViewModelProviderFactory() {
        m0_2.c_2 superFactory = super.getDefaultViewModelProviderFactory();
        return TG.a_2.b(this, superFactory);
    }

    /**
     * Returns the {@link g_2} of this fragment, creating it once on first use.
     */
    public final g_2 getComponentManager() {
        // volatile makes the built manager visible to other threads; createComponentManager runs
        // at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    /**
     * Injects the members of this fragment, at most once.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a repeat call, even after a throw, does nothing. Z3() must
            // yield a FragmentInjector and d_2.a(this) a LorveVexFragment.
            injected = true;
            ((FragmentInjector) Z3()).injectMembers((LorveVexFragment) d_2.a(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context from g_2.c.
        return layoutInflater.cloneInContext(g_2.c(layoutInflater, this));
    }
}

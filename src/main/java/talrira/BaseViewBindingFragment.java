package talrira;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseFragment;
import com.privorio.user_config.payment_methods.presentation.talrira.PaymentMethodPickerFragment;

/**
 * Base fragment class for field injection in the Hilt fragments (PaymentMethodPickerFragment, and AlraViaFragment
 * through talbevex.AlraViaBaseFragment).
 */
public abstract class BaseViewBindingFragment<Binding extends androidx.viewbinding.ViewBinding> extends BaseFragment<Binding> implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;
    private boolean contextDisabled;
    private volatile FragmentComponentManager componentManager;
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
        // Passes only on first attach or when FragmentComponentManager.findActivity(wrapper) is this activity; componentContext is
        // never rebuilt for a new one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initContext();

        inject();
    }

    private void initContext() {
        // Runs once; later calls keep the first componentContext and contextDisabled.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, superFactory);
    }

    /**
     * Returns the {@link FragmentComponentManager} of this fragment, creating it once on first use.
     */
    public final FragmentComponentManager componentManager() {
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the members of this fragment, at most once.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a repeat call, even after a throw, does nothing.
            injected = true;
            injectInto(generatedComponent());
        }
    }

    /**
     * Hands this fragment to its injector; talbevex.AlraViaBaseFragment casts to its own. The component must
     * be a PaymentMethodPickerFragmentInjector and UnsafeCasts.unsafeCast(this) a PaymentMethodPickerFragment.
     */
    protected void injectInto(Object component) {
        ((PaymentMethodPickerFragmentInjector) component).injectFragment((PaymentMethodPickerFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context from FragmentComponentManager.createContextWrapper.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}

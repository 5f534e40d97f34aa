package app.payment6;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base of AddCardBottomSheet: a bottom sheet with injectable features.
 */
public abstract class BaseAddCardFragment extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /** Reference to the component manager instance. */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /** Lock guarding creation of the component manager. */
    private final Object componentLock = new Object();

    /** Context wrapper. */
    private ContextWrapper contextWrapper;

    /** Flag for injected state. */
    private boolean injected = false;

    /** Flag read from the base context when the wrapper is created. */
    private boolean contextSet;

    BaseAddCardFragment() {
    }

    /**
     * Called when the Fragment is first attached to its context.
     *
     * @param context The context.
     */
    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first because initializeContext reads super.getContext(), which is
        // only set once the fragment is attached.
        super.onAttach(context);
        initializeContext();
        // inject() guards itself with a flag, so calling it here and from the Activity overload
        // still injects only once.
        inject();
    }

    /**
     * Called when the Fragment is first attached to its activity (deprecated).
     *
     * @param activity The activity.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes only when no wrapper exists yet or dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity maps the existing wrapper
        // back to this same activity. The message says these fragments must not be retained.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeContext();
        inject();
    }

    /**
     * Initialize context.
     */
    private void initializeContext() {
        // The wrapper is built once and then reused, so later attach calls keep the first base
        // context.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager
                    .createContextWrapper(super.getContext(), this);
            contextSet = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Get component manager instance.
     *
     * @return The component manager.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // This is double-checked locking. The volatile field lets the first check skip the lock
        // once the manager is set, and the second check stops two threads from creating it twice.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns the generated component.
     *
     * @return generatedComponent.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Create component manager instance.
     *
     * @return Component manager instance.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Injects this fragment once.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a second call that arrives while injection is
            // running does not inject again.
            injected = true;
            ((PaymentFragmentInjector) generatedComponent())
                    .injectAddCardBottomSheet((AddCardBottomSheet) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Get context.
     *
     * @return Context instance.
     */
    @Override
    public Context getContext() {
        // This returns null only while the fragment is unattached and contextSet is false.
        // Otherwise it returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !contextSet) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    /**
     * Get view model provider factory.
     *
     * @return ViewModelProvider factory instance.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Get layout inflater instance.
     *
     * @param savedInstanceState Bundle instance for saved instance state.
     * @return Layout Inflater instance.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the context from dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper, so views inflated here use that
        // context instead of the default one.
        return result.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
    }
}

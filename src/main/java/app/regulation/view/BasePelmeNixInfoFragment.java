/*
 * Provides the fragment's Hilt component lazily and injects the PelmeNixInfoFragment subclass
 * through it on attach. componentManager builds one FragmentComponentManager per fragment,
 * generatedComponent reads the component from it, and inject casts that component to
 * RegulationFragmentInjector.
 */
package app.regulation.view;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * Hilt base of PelmeNixInfoFragment: a dialog injected through the fragment component's RegulationFragmentInjector
 * when it is first attached.
 */
public abstract class BasePelmeNixInfoFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    BasePelmeNixInfoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking: the second check under componentLock stops two threads from each
        // creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Injects this fragment once.
     */
    protected void inject() {
        // The flag is set before injecting, so any later attach of the same fragment skips
        // injection.
        if (!injected) {
            injected = true;
            ((RegulationFragmentInjector) generatedComponent())
                    .injectPelmeNixInfoFragment((PelmeNixInfoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}

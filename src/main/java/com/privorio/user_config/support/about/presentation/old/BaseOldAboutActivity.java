/*
 * Gives OldAboutActivity its injection lifecycle on top of BaseActivity with a view binding type.
 * The constructor attaches a context-available listener that calls inject(). inject() casts
 * generatedComponent(), supplied by a lazily created ActivityComponentManager, to OldAboutInjector
 * and passes this object cast to OldAboutActivity. After super.onCreate, the manager's
 * SavedStateHandleHolder may be kept, and onDestroy clears it. The ViewModel factory is wrapped
 * through DefaultViewModelFactories.
 */
package com.privorio.user_config.support.about.presentation.old;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseOldAboutActivity<Binding extends ViewBinding> extends BaseActivity<Binding>
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile, to support the lock-free first read in componentManager().
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder retainedLifecycle;
    /**
     * Makes repeat inject() calls do nothing.
     */
    private boolean injected = false;

    /**
     * Only subclasses in this package can call this package-private constructor.
     */
    BaseOldAboutActivity() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Creates the manager once under componentLock; the inner null check covers a thread that
     * waited for the lock while another thread built it.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The injected flag is set before the component runs, so an exception during injection
        // does not lead to a second attempt.
        if (!injected) {
            injected = true;
            ((OldAboutInjector) generatedComponent()).inject((OldAboutActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectIfNeeded() {
        // Only a GeneratedComponentManager application sets retainedLifecycle; otherwise onDestroy has nothing to
        // release.
        if (getApplication() instanceof GeneratedComponentManager) {
            retainedLifecycle = componentManager().getSavedStateHandleHolder();
            // An invalid holder gets the activity's default creation extras; a valid holder is not
            // touched.
            if (retainedLifecycle.isInvalid()) {
                retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retainedLifecycle != null) {
            retainedLifecycle.clear();
        }
    }
}

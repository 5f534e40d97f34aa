/*
 * Handles injection for PersonalInfoActivity in the same way the payments base class does. A
 * listener registered in the constructor calls inject(). inject() resolves the generated
 * component, lazily created by componentManager(), as a PersonalInfoInjector and hands it this
 * activity cast to PersonalInfoActivity. onCreate and onDestroy bracket the use of the component
 * manager's SavedStateHandleHolder. The ViewModel factory is wrapped by DefaultViewModelFactories.
 */
package com.privorio.user_config.personal_info.presentation;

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

public abstract class BasePersonalInfoActivity<Binding extends ViewBinding> extends BaseActivity<Binding>
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile, because componentManager() reads it without holding componentLock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder retainedLifecycle;
    /**
     * Set to true on the first inject() call; every later call does nothing.
     */
    private boolean injected = false;

    /**
     * Package-private constructor: only subclasses within this package can extend the class.
     */
    BasePersonalInfoActivity() {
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
     * The null check runs again inside the lock, so two threads racing here still create only one
     * manager.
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
        // The flag flips before the component call, so injection is never attempted twice, even
        // after an exception.
        if (!injected) {
            injected = true;
            ((PersonalInfoInjector) generatedComponent()).inject((PersonalInfoActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectIfNeeded() {
        // Without a GeneratedComponentManager application nothing is retained, so retainedLifecycle stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            retainedLifecycle = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid, so a holder that is
            // already valid keeps its existing extras.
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

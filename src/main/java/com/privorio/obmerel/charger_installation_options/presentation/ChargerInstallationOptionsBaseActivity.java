/*
 * Backs ChargerInstallationOptionsActivity with Hilt-style member injection on top of
 * BaseActivity. A listener added in the constructor triggers inject when the context arrives.
 * inject asks the lazily created ActivityComponentManager for its component and passes the
 * activity to it. In the lifecycle, onCreate stores the manager's SavedStateHandleHolder and
 * onDestroy clears it, while the default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.privorio.obmerel.charger_installation_options.presentation;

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

public abstract class ChargerInstallationOptionsBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder lifecycleHelper;
    private volatile ActivityComponentManager componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Guards inject; it is set to true before the component call, so even an attempt that throws
     * is not repeated.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can call it; the listener is registered
     * before any context exists.
     */
    ChargerInstallationOptionsBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ChargerInstallationOptionsBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Skipped entirely unless the Application is a GeneratedComponentManager, which leaves
        // lifecycleHelper null for onDestroy's check.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        SavedStateHandleHolder lifecycleHelper = componentManager().getSavedStateHandleHolder();
        this.lifecycleHelper = lifecycleHelper;
        // Default creation extras are handed over only while the holder reports itself invalid.
        if (lifecycleHelper.isInvalid()) {
            this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate that Hilt's factory wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityComponentLifecycle = this.lifecycleHelper;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.clear();
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked read keeps the common path lock-free, and the
        // locked re-check ensures one manager per activity.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // A ClassCastException follows if the component does not implement
        // ChargerInstallationOptionsInjector or the runtime class is not
        // ChargerInstallationOptionsActivity.
        this.injected = true;
        ((ChargerInstallationOptionsInjector) generatedComponent()).inject((ChargerInstallationOptionsActivity) UnsafeCasts.unsafeCast(this));
    }
}

/*
 * Gives ChargerSolleVanActivity field injection through a lazily built ActivityComponentManager.
 * The constructor registers a context-available listener that calls inject. inject runs once per
 * instance and hands the activity to the component, cast as ChargerSolleVanInjector. onCreate then
 * fetches the manager's SavedStateHandleHolder when the Application is a
 * GeneratedComponentManager, and onDestroy clears it. ViewModel creation is also routed through
 * Hilt's activity factory.
 */
package com.privorio.obmerel.charger_grid_codes.container.presentation;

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

public abstract class ChargerSolleVanBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder lifecycleHelper;
    /**
     * Volatile, so a thread that sees it non-null also sees the fully built manager; it is written
     * only inside componentManager().
     */
    private volatile ActivityComponentManager componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Set before the component is called, so a second callback or a retry after a failed first
     * attempt does not inject again.
     */
    private boolean injected = false;

    ChargerSolleVanBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ChargerSolleVanBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            // Leaves lifecycleHelper null when the application is not a GeneratedComponentManager,
            // which is why onDestroy checks for null.
            return;
        }
        SavedStateHandleHolder lifecycleHelper = componentManager().getSavedStateHandleHolder();
        this.lifecycleHelper = lifecycleHelper;
        // Only an invalid holder receives the activity's default ViewModel creation extras.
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
        // Wraps the superclass factory by passing it to Hilt's activity factory as the delegate.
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
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check under the lock stops a thread that was waiting from building
                // another manager, so createComponentManager runs at most once.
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
        // Throws ClassCastException if the component is not a ChargerSolleVanInjector or this
        // object is not a ChargerSolleVanActivity at run time.
        this.injected = true;
        ((ChargerSolleVanInjector) generatedComponent()).inject((ChargerSolleVanActivity) UnsafeCasts.unsafeCast(this));
    }
}

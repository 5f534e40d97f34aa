/*
 * Wires ElectricalConfigurationActivity into Hilt-style injection on an AppCompatActivity base.
 * The constructor's context-available listener calls inject. inject marks the instance as injected
 * and passes it to the component obtained from a lazily built ActivityComponentManager. onCreate
 * then stores that manager's SavedStateHandleHolder, which onDestroy clears, and
 * getDefaultViewModelProviderFactory routes ViewModel creation through Hilt's activity factory.
 */
package com.privorio.obmerel.charger_installation_options.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ElectricalConfigurationBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder lifecycleHelper;
    private volatile ActivityComponentManager componentManager = null;
    private final Object componentLock = new Object();
    private boolean injected = false;

    ElectricalConfigurationBaseActivity() {
        // AppCompatActivity dispatches context-available listeners inside its onCreate, so inject
        // runs during super.onCreate, before injectIfNeeded.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ElectricalConfigurationBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // No holder is fetched for an application that is not a GeneratedComponentManager, and
        // lifecycleHelper then stays null.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        SavedStateHandleHolder lifecycleHelper = componentManager().getSavedStateHandleHolder();
        this.lifecycleHelper = lifecycleHelper;
        // Extras are set only on an invalid holder.
        if (lifecycleHelper.isInvalid()) {
            this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Reached at most once: the volatile field plus the re-check under
                    // componentLock keep racing threads from each creating a manager.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the superclass factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Both casts below throw ClassCastException if the component lacks
     * ElectricalConfigurationInjector or this is not an ElectricalConfigurationActivity.
     */
    protected void inject() {
        if (this.injected) {
            return;
        }
        // Set before calling the component, so a later callback or a retry after an exception
        // returns early.
        this.injected = true;
        ((ElectricalConfigurationInjector) generatedComponent()).inject((ElectricalConfigurationActivity) UnsafeCasts.unsafeCast(this));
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
}

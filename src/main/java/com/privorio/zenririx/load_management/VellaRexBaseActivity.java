/*
 * Base for the load-management activity, which obtains its dependencies from a lazily created
 * ActivityComponentManager. The constructor registers a context-available listener, so inject
 * fires during onCreate, before subclass code that follows super.onCreate. inject casts this to
 * VellaRexActivity, and any other concrete subclass fails that cast. onCreate gives the
 * saved-state holder default creation extras when it is invalid, and onDestroy clears the holder.
 */
package com.privorio.zenririx.load_management;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that owns the component manager and injects
 * [VellaRexActivity] once its context becomes available.
 */
public abstract class VellaRexBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder stateHolder;
    private volatile ActivityComponentManager manager;
    private final Object managerLock = new Object();
    /**
     * Set ahead of the injector call so that repeated context-available events inject at most
     * once.
     */
    private boolean injected = false;

    VellaRexBaseActivity() {
        // Registered during construction so the listener is present before the first onCreate runs
        // its context-available dispatch.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                VellaRexBaseActivity.this.inject();
            }
        });
    }

    private void initStateHolder() {
        // Needs an application implementing GeneratedComponentManager. In that case stateHolder is assigned even if
        // its b() is false.
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Created lazily with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (manager == null) {
            synchronized (managerLock) {
                if (manager == null) {
                    manager = createComponentManager();
                }
            }
        }
        return manager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable factory hook; componentManager calls it at most once for each instance.
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so component-bound view models can be created, with other view
        // models handled by the wrapped default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((VellaRexInjector) generatedComponent()).inject((VellaRexActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.stateHolder;
        // Skips clearing when no holder was assigned in initStateHolder.
        if (holder != null) {
            holder.clear();
        }
    }
}

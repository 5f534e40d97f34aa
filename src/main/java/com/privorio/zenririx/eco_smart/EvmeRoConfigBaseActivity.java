/*
 * Base for the eco-smart configuration activity, injecting its dependencies through a lazily built
 * ActivityComponentManager. A listener registered in the constructor calls inject once the context
 * becomes available, which is during onCreate, before subclass code after super.onCreate. inject
 * casts this to EvmeRoConfigActivity, so that must be the concrete subclass. onCreate attaches
 * default creation extras to the saved-state holder when it is invalid, and onDestroy clears it.
 */
package com.privorio.zenririx.eco_smart;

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
 * [EvmeRoConfigActivity] once its context becomes available.
 */
public abstract class EvmeRoConfigBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder stateHolder;
    private volatile ActivityComponentManager manager;
    private final Object managerLock = new Object();
    /**
     * Flipped before the injector call, so a second context-available event leaves the instance
     * injected only once.
     */
    private boolean injected = false;

    EvmeRoConfigBaseActivity() {
        // The listener must exist before onCreate dispatches context availability, hence
        // registration here rather than in onCreate.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                EvmeRoConfigBaseActivity.this.inject();
            }
        });
    }

    private void initStateHolder() {
        // Only when the application implements GeneratedComponentManager. Otherwise stateHolder stays null, and
        // onDestroy checks for that.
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
        // Subclasses may override this to return another manager; componentManager invokes it at
        // most once.
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets component-bound view models be created, delegating other requests to the default
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((EvmeRoConfigInjector) generatedComponent()).inject((EvmeRoConfigActivity) UnsafeCasts.unsafeCast(this));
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
        // Null when initStateHolder did not assign a holder, in which case there is nothing to
        // clear.
        if (holder != null) {
            holder.clear();
        }
    }
}

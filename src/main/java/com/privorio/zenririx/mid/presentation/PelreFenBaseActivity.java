/*
 * Base for the PelreFen activity, injecting dependencies through an ActivityComponentManager
 * created on first use. The constructor's context-available listener triggers inject during
 * onCreate, before subclass code after super.onCreate. inject casts this to PelreFenActivity, so
 * that must be the concrete subclass. onCreate gives an invalid saved-state holder the default
 * creation extras, and onDestroy clears the holder.
 */
package com.privorio.zenririx.mid.presentation;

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
 * [PelreFenActivity] once its context becomes available.
 */
public abstract class PelreFenBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder stateHolder;
    private volatile ActivityComponentManager manager;
    private final Object managerLock = new Object();
    /**
     * Flipped before injecting, so the listener cannot inject the same instance a second time.
     */
    private boolean injected = false;

    PelreFenBaseActivity() {
        // The constructor is the point where the listener is sure to be registered before onCreate
        // dispatches context availability.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PelreFenBaseActivity.this.inject();
            }
        });
    }

    private void initStateHolder() {
        // Skipped unless the application implements GeneratedComponentManager; in that case stateHolder stays null.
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
        // Overridable hook for supplying another manager; componentManager calls it at most once.
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Allows component-bound view models to be created, delegating the rest to the default
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((PelreFenInjector) generatedComponent()).inject((PelreFenActivity) UnsafeCasts.unsafeCast(this));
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
        SavedStateHandleHolder holder = stateHolder;
        // No holder is assigned unless initStateHolder ran its assignment, so the null check
        // avoids clearing a missing holder.
        if (holder != null) {
            holder.clear();
        }
    }
}

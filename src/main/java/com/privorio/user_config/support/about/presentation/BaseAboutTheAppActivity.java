/*
 * Adds injection plumbing to a plain AppCompatActivity for AboutTheAppActivity. A listener added
 * in the constructor calls inject() when the context becomes available. inject() casts the lazily
 * built generated component to AboutTheAppInjector and hands it this object as an
 * AboutTheAppActivity. onCreate keeps the component manager's SavedStateHandleHolder when the
 * application is a GeneratedComponentManager, and onDestroy clears it. ViewModels are created
 * through a factory wrapped by DefaultViewModelFactories.
 */
package com.privorio.user_config.support.about.presentation;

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

public abstract class BaseAboutTheAppActivity extends AppCompatActivity
        implements GeneratedComponentManagerHolder {

    /**
     * Published through double-checked locking, so it must stay volatile.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder retainedLifecycle;
    /**
     * Makes inject() run its body only once per instance.
     */
    private boolean injected = false;

    /**
     * Package-private: subclasses must live in this package.
     */
    BaseAboutTheAppActivity() {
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
     * Builds the manager at most once; the second null check inside the lock stops a concurrent
     * caller from replacing it.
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag is set before the component is called, so a repeated or failed call never
        // injects again.
        if (!injected) {
            injected = true;
            ((AboutTheAppInjector) generatedComponent()).inject((AboutTheAppActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void injectIfNeeded() {
        // With any other application type, retainedLifecycle stays null and onDestroy skips the
        // clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            retainedLifecycle = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only to an invalid holder; a valid one is left unchanged.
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

/*
 * Wires Hilt injection into an activity. The constructor registers a context listener whose
 * callback runs inject, which passes this activity to the component of a lazily built
 * ActivityComponentManager. After super.onCreate the activity takes a SavedStateHandleHolder from
 * that same manager, and onDestroy clears it.
 */
package com.privorio.jalbemex.presentation.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects dependencies into {@link TransferChargersActivity} once its context is available.
 */
public abstract class BaseTransferChargersActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so that a thread reading it as non-null outside the lock also sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private SavedStateHandleHolder lifecycleHelper;

    private boolean injected = false;

    BaseTransferChargersActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void injectLifecycleHelper() {
        Object api = getApplication();
        // Without a Hilt application the holder is never fetched and stays null, which is why
        // onDestroy checks for null.
        if (api instanceof GeneratedComponentManager) {
            lifecycleHelper = componentManager().getSavedStateHandleHolder();
            if (lifecycleHelper.isInvalid()) {
                lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock so that two threads which both saw null still
                // create only one manager.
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
        // Hilt's activity factory wraps the superclass factory and uses it as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, so any later callback returns at once. The casts throw
            // ClassCastException unless the component implements TransferChargersActivityInjector
            // and this is a TransferChargersActivity.
            injected = true;
            ((TransferChargersActivityInjector) generatedComponent()).inject((TransferChargersActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate dispatches the context-available callbacks, so injection has already run
        // when the holder is fetched.
        super.onCreate(savedInstanceState);
        injectLifecycleHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleHelper != null) {
            lifecycleHelper.clear();
        }
    }
}

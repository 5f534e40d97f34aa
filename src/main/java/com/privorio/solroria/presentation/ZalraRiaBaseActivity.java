/*
 * Lets ZalraRiaActivity receive its members from the component held by a lazily created
 * ActivityComponentManager. inject is called from the listener registered in the constructor; it
 * casts that component to ZalraRiaInjector and passes the activity in. onCreate keeps the
 * manager's SavedStateHandleHolder for onDestroy to clear. The ViewModel factory is replaced by
 * Hilt's activity factory, which wraps the inherited one.
 */
package com.privorio.solroria.presentation;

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

/**
 * Injects ZalraRiaActivity once, when a context becomes available, before onCreate
 * continues.
 */
public abstract class ZalraRiaBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder lifecycleHelper;
    /**
     * Volatile, so the manager published by componentManager() is seen fully built by other
     * threads.
     */
    private volatile ActivityComponentManager componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Turned on before the component call, so any further inject call returns immediately.
     */
    private boolean injected = false;

    ZalraRiaBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ZalraRiaBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // An application that is not a GeneratedComponentManager skips the holder entirely, so
        // onDestroy finds null and does nothing.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        SavedStateHandleHolder lifecycleHelper = componentManager().getSavedStateHandleHolder();
        this.lifecycleHelper = lifecycleHelper;
        // Only an invalid holder is given the default ViewModel creation extras.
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
                // The second null check inside the lock ensures createComponentManager runs at
                // most once.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Subclasses may override this to supply another manager; in this class it is called only
        // from componentManager().
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // ClassCastException results if the component is not a ZalraRiaInjector or the object is
        // not a ZalraRiaActivity.
        this.injected = true;
        ((ZalraRiaInjector) generatedComponent()).inject((ZalraRiaActivity) UnsafeCasts.unsafeCast(this));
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

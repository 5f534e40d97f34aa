/*
 * Gives Hilt field injection to an activity that must be a PaymentChargesActivity. The constructor
 * registers a context-available listener that calls inject(), which gets the component from
 * componentManager() and injects this activity once. componentManager() creates one
 * ActivityComponentManager on first use, shared by generatedComponent() and injectIfNeeded().
 * onCreate attaches the manager's SavedStateHandleHolder after super.onCreate, and onDestroy
 * clears it.
 */
package com.privorio.user_config.payment_charges.presentation;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseActivity;

/**
 * inject() casts the result of UnsafeCasts.unsafeCast(this) to PaymentChargesActivity, so any other subclass
 * throws ClassCastException.
 */
public abstract class PaymentChargesBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManagerHolder {
    /**
     * Set only in injectIfNeeded during onCreate; onDestroy clears it when present.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so a read outside the lock sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Becomes true on the first inject() call and is never reset.
     */
    private boolean injected = false;

    PaymentChargesBaseActivity() {
        // Registered at construction so inject() can run when the context becomes available.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PaymentChargesBaseActivity.this.inject();
            }
        });
    }

    /**
     * If the application does not implement GeneratedComponentManager, savedStateHandleHolder stays null and
     * onDestroy does nothing.
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Creation extras are supplied only when the holder reports itself invalid.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through componentManager(), so the first call builds the manager.
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to DefaultViewModelFactories, and the factory it
        // returns is used instead.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityComponentLifecycle = this.savedStateHandleHolder;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.clear();
        }
    }

    // Double-checked locking so the component manager is created only once.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Example: two threads see null at once; the first holding the lock creates
                    // the manager, and the second rechecks, finds it set, and returns it.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable hook; componentManager() calls it at most once per instance.
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the cast and injection, so a failure there is not retried by later calls.
            this.injected = true;
            ((PaymentChargesActivityInjector) generatedComponent()).injectPaymentChargesActivity((PaymentChargesActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

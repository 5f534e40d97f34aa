/*
 * Adds Hilt field injection to an activity that must be a PaymentChargeDetailActivity. The
 * constructor registers a context-available listener calling inject(), which takes the component
 * from componentManager() and injects this activity once. componentManager() lazily builds one
 * ActivityComponentManager, and generatedComponent() and injectIfNeeded() both read it. onCreate
 * attaches the manager's SavedStateHandleHolder after super.onCreate, and onDestroy clears it.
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
 * inject() casts the result of UnsafeCasts.unsafeCast(this) to PaymentChargeDetailActivity; any other concrete
 * subclass throws ClassCastException there.
 */
public abstract class PaymentChargeDetailBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManagerHolder {
    /**
     * Assigned only by injectIfNeeded in onCreate; onDestroy clears it if it is set.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so threads reading it outside the lock see a complete manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Turns true on the first inject() call and never goes back.
     */
    private boolean injected = false;

    PaymentChargeDetailBaseActivity() {
        // Registering in the constructor lets inject() run when the context becomes available.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PaymentChargeDetailBaseActivity.this.inject();
            }
        });
    }

    /**
     * Without an application implementing GeneratedComponentManager, savedStateHandleHolder stays null and onDestroy
     * skips its cleanup.
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Extras are set only when the holder reports that it is invalid.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Each call passes through componentManager(), so the first one creates the manager.
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // DefaultViewModelFactories receives the superclass factory, and its returned factory
        // takes its place.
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
                    // Example: two threads both read null; the first to hold the lock creates the
                    // manager, and the second rechecks, sees it, and returns that one.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable hook; componentManager() calls it no more than once per instance.
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the cast and injection, so if either throws, later calls skip
            // them.
            this.injected = true;
            ((PaymentChargeDetailActivityInjector) generatedComponent()).injectPaymentChargeDetailActivity((PaymentChargeDetailActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

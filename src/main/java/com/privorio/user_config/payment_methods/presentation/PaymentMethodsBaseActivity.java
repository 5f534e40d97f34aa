/*
 * Wires Hilt field injection into an activity that must be a PaymentMethodsActivity. The
 * constructor registers a context-available listener that calls inject(), which fetches the
 * component through componentManager() and injects this activity once. componentManager() builds a
 * single ActivityComponentManager on first use, shared by generatedComponent() and
 * injectIfNeeded(). onCreate attaches the manager's SavedStateHandleHolder after super.onCreate,
 * and onDestroy clears it.
 */
package com.privorio.user_config.payment_methods.presentation;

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
 * inject() casts the result of UnsafeCasts.unsafeCast(this) to PaymentMethodsActivity; any other concrete
 * subclass throws ClassCastException.
 */
public abstract class PaymentMethodsBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManagerHolder {
    /**
     * Assigned only in injectIfNeeded during onCreate; onDestroy clears it when non-null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so a thread reading it outside the lock sees a complete manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Becomes true on the first inject() call and is never reset.
     */
    private boolean injected = false;

    PaymentMethodsBaseActivity() {
        // Registering at construction lets inject() run when the context becomes available.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PaymentMethodsBaseActivity.this.inject();
            }
        });
    }

    /**
     * Skipped unless the application implements GeneratedComponentManager, which leaves savedStateHandleHolder null
     * and makes onDestroy a no-op.
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            if (holder.isInvalid()) {
                // Creation extras are attached only if the holder reports itself invalid.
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
        // The superclass factory is passed to DefaultViewModelFactories, and its returned factory
        // is used instead.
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
                    // Example: two threads both see null; the first to take the lock creates the
                    // manager, and the second rechecks, finds it set, and returns it.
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
            // Set before the cast and injection, so if either throws, later calls do not retry.
            this.injected = true;
            ((PaymentMethodsActivityInjector) generatedComponent()).injectPaymentMethodsActivity((PaymentMethodsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

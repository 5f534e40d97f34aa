package com.privorio.user_config.payment_methods.presentation;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * inject() casts the result of XG.d_2.a(this) to AddCardActivity; any other subclass fails with
 * ClassCastException.
 */
public abstract class AddCardBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
    private h_2 savedStateHandleHolder;
    /**
     * Volatile lets the unlocked check in componentManager() see only a fully built instance.
     */
    private volatile UG.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The listener is registered in the constructor so that it exists before the first
     * context-available callback.
     */
    AddCardBaseActivity() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                AddCardBaseActivity.this.inject();
            }
        });
    }

    /**
     * When the application lacks XG.b_2, nothing is assigned and onDestroy skips cleanup.
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof XG.b_2) {
            h_2 holder = componentManager().b();
            this.savedStateHandleHolder = holder;
            if (holder.b()) {
                this.savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object Z3() {
        return componentManager().Z3();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if injectIfNeeded skipped the assignment.
        h_2 activityComponentLifecycle = this.savedStateHandleHolder;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.a();
        }
    }

    // Double-checked locking so the component manager is created only once.
    public final UG.a_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Override hook, run at most once per instance under componentManagerLock.
     */
    protected UG.a_2 createComponentManager() {
        return new UG.a_2(this);
    }

    protected void inject() {
        // Setting the flag before the call makes later callbacks no-ops, and a failed injection is
        // not retried.
        if (!this.injected) {
            this.injected = true;
            ((AddCardActivityInjector) Z3()).injectAddCardActivity((AddCardActivity) XG.d_2.a(this));
        }
    }
}

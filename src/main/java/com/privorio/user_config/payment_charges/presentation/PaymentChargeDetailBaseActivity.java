package com.privorio.user_config.payment_charges.presentation;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * inject() casts the result of XG.d_2.a(this) to PaymentChargeDetailActivity; any other concrete
 * subclass throws ClassCastException there.
 */
public abstract class PaymentChargeDetailBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
    private h_2 savedStateHandleHolder;
    /**
     * Volatile makes the unlocked null check in componentManager() see only a fully constructed
     * instance.
     */
    private volatile UG.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The constructor registers the listener so that it exists before the first context-available
     * callback.
     */
    PaymentChargeDetailBaseActivity() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                PaymentChargeDetailBaseActivity.this.inject();
            }
        });
    }

    /**
     * Without an application implementing XG.b_2, savedStateHandleHolder stays null and onDestroy
     * skips its cleanup.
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
        // Null means injectIfNeeded skipped the assignment.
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
     * Override hook that runs at most once per instance, under componentManagerLock.
     */
    protected UG.a_2 createComponentManager() {
        return new UG.a_2(this);
    }

    protected void inject() {
        // Because the flag is set before injecting, later callbacks do nothing and a throwing
        // injection is not retried.
        if (!this.injected) {
            this.injected = true;
            ((PaymentChargeDetailActivityInjector) Z3()).injectPaymentChargeDetailActivity((PaymentChargeDetailActivity) XG.d_2.a(this));
        }
    }
}

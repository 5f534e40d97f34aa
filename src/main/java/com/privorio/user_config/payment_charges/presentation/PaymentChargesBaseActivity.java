package com.privorio.user_config.payment_charges.presentation;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * inject() casts the result of XG.d_2.a(this) to PaymentChargesActivity, so any other subclass
 * throws ClassCastException.
 */
public abstract class PaymentChargesBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
    private h_2 savedStateHandleHolder;
    /**
     * Volatile is required so the unlocked first check in componentManager() sees a complete
     * object.
     */
    private volatile UG.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registering the listener in the constructor puts it in place before the first
     * context-available callback.
     */
    PaymentChargesBaseActivity() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                PaymentChargesBaseActivity.this.inject();
            }
        });
    }

    /**
     * If the application does not implement XG.b_2, savedStateHandleHolder stays null and
     * onDestroy does nothing.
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
        // Null when injectIfNeeded skipped the assignment.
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
     * This override hook is called at most once per instance, while holding componentManagerLock.
     */
    protected UG.a_2 createComponentManager() {
        return new UG.a_2(this);
    }

    protected void inject() {
        // The flag is set first, so repeat callbacks are ignored and an injection that throws is
        // not retried.
        if (!this.injected) {
            this.injected = true;
            ((PaymentChargesActivityInjector) Z3()).injectPaymentChargesActivity((PaymentChargesActivity) XG.d_2.a(this));
        }
    }
}

package com.privorio.user_config.payments_information.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

public abstract class BasePaymentsInformationActivity<Binding extends d3.a_2> extends BaseActivity<Binding>
        implements XG.b_2 {

    /**
     * Volatile so the unlocked first check in componentManager() never sees a half-built instance.
     */
    private volatile UG.a_2 componentManager;
    private final Object componentLock = new Object();
    private UG.h_2 retainedLifecycle;
    private boolean injected = false;

    /**
     * Package-private, so subclasses must sit in this package; the listener is registered before
     * the context becomes available.
     */
    BasePaymentsInformationActivity() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object Z3() {
        return componentManager().Z3();
    }

    public final UG.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected UG.a_2 createComponentManager() {
        return new UG.a_2(this);
    }

    protected void inject() {
        // Set before the injector runs, so repeated or re-entrant calls return at once; either
        // cast throws ClassCastException on a type mismatch.
        if (!injected) {
            injected = true;
            ((PaymentsInformationInjector) Z3()).inject((PaymentsInformationActivity) XG.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectIfNeeded() {
        // If the application is not an XG.b_2, retainedLifecycle stays null and onDestroy skips
        // it.
        if (getApplication() instanceof XG.b_2) {
            retainedLifecycle = componentManager().b();
            if (retainedLifecycle.b()) {
                retainedLifecycle.c(getDefaultViewModelCreationExtras());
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
            retainedLifecycle.a();
        }
    }
}

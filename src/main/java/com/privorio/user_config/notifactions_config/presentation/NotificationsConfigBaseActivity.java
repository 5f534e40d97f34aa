package com.privorio.user_config.notifactions_config.presentation;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * inject() casts the result of XG.d_2.a(this) to NotificationsConfigActivity; any other subclass
 * fails there with ClassCastException.
 */
public abstract class NotificationsConfigBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
    private h_2 savedStateHandleHolder;
    /**
     * Volatile is needed so the first, unlocked check in componentManager() never sees a partly
     * built object.
     */
    private volatile UG.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registered in the constructor so the listener is present before the first context-available
     * callback arrives.
     */
    NotificationsConfigBaseActivity() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                NotificationsConfigBaseActivity.this.inject();
            }
        });
    }

    /**
     * Skipped unless the application implements XG.b_2; savedStateHandleHolder then stays null and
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
        // Null when injectIfNeeded did not assign it.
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
     * Override hook, called at most once per instance and only under componentManagerLock.
     */
    protected UG.a_2 createComponentManager() {
        return new UG.a_2(this);
    }

    protected void inject() {
        // Setting the flag before the call makes repeat callbacks no-ops and means a failed
        // injection is not retried.
        if (!this.injected) {
            this.injected = true;
            ((NotificationsConfigActivityInjector) Z3()).injectNotificationsConfigActivity((NotificationsConfigActivity) XG.d_2.a(this));
        }
    }
}

package com.privorio.obmerel.charger_installation_options.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Injects ChargerInstallationOptionsActivity once, when a context first becomes available, before
 * onCreate's remaining work reads injected fields.
 */
public abstract class ChargerInstallationOptionsBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
    private UG.h_2 lifecycleHelper;
    /**
     * volatile makes the double-checked lock in componentManager() publish a completely
     * constructed manager.
     */
    private volatile UG.a_2 componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Prevents injecting twice when the context listener is called more than once.
     */
    private boolean injected = false;

    ChargerInstallationOptionsBaseActivity() {
        // Must run in the constructor so the listener is in place before any context arrives.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                ChargerInstallationOptionsBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Returns early when the application lacks the interface; onDestroy then sees a null
        // lifecycleHelper.
        if (!(getApplication() instanceof XG.b_2)) {
            return;
        }
        UG.h_2 lifecycleHelper = componentManager().b();
        this.lifecycleHelper = lifecycleHelper;
        if (lifecycleHelper.b()) {
            this.lifecycleHelper.c(getDefaultViewModelCreationExtras());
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

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, when the listener has already performed injection.
        injectIfNeeded();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // May be null if injectIfNeeded skipped setup.
        UG.h_2 activityComponentLifecycle = this.lifecycleHelper;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.a();
        }
    }

    public final UG.a_2 componentManager() {
        // First check avoids the lock on later calls; second check keeps creation to one instance.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected UG.a_2 createComponentManager() {
        return new UG.a_2(this);
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // Set first so re-entry returns immediately; the casts throw ClassCastException on
        // mismatched types.
        this.injected = true;
        ((ChargerInstallationOptionsInjector) Z3()).inject((ChargerInstallationOptionsActivity) XG.d_2.a(this));
    }
}

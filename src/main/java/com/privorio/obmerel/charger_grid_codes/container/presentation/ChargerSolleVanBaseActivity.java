package com.privorio.obmerel.charger_grid_codes.container.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Injection runs once, from the context-available listener, so subclass fields are set before the
 * rest of onCreate uses them.
 */
public abstract class ChargerSolleVanBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
    private UG.h_2 lifecycleHelper;
    /**
     * volatile lets the double-checked lock below publish a fully built manager to other threads.
     */
    private volatile UG.a_2 componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Guards against a second injection if the listener fires again.
     */
    private boolean injected = false;

    ChargerSolleVanBaseActivity() {
        // Registered in the constructor so the listener exists before the first context callback.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                ChargerSolleVanBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Without this interface on the application, lifecycleHelper stays null; onDestroy
        // tolerates that.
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
        // Runs after super.onCreate, by which point the listener has already injected.
        injectIfNeeded();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Null when injectIfNeeded returned early or was never reached.
        UG.h_2 activityComponentLifecycle = this.lifecycleHelper;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.a();
        }
    }

    public final UG.a_2 componentManager() {
        // Outer check skips locking once set; inner check stops two threads building separate
        // managers.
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
        // Flag is set before the call so a re-entrant inject() returns at once; either cast throws
        // if the types differ.
        this.injected = true;
        ((ChargerSolleVanInjector) Z3()).inject((ChargerSolleVanActivity) XG.d_2.a(this));
    }
}

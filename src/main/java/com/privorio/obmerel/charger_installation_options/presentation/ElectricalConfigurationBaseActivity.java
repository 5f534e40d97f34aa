package com.privorio.obmerel.charger_installation_options.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Injects ElectricalConfigurationActivity exactly once, triggered when a context becomes available
 * during creation.
 */
public abstract class ElectricalConfigurationBaseActivity extends AppCompatActivity implements XG.b_2 {
    private UG.h_2 lifecycleHelper;
    /**
     * volatile is required for the double-checked lock to hand other threads a fully built
     * manager.
     */
    private volatile UG.a_2 componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Stops a repeated listener call from injecting again.
     */
    private boolean injected = false;

    ElectricalConfigurationBaseActivity() {
        // Registering here guarantees the listener precedes the first context callback.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                ElectricalConfigurationBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Applications without this interface get no lifecycleHelper; onDestroy checks for null.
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

    public final UG.a_2 componentManager() {
        // Lock is taken only while unset; the second check prevents two managers.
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // Marked before injecting so re-entrant calls return; both casts throw if types do not
        // match.
        this.injected = true;
        ((ElectricalConfigurationInjector) Z3()).inject((ElectricalConfigurationActivity) XG.d_2.a(this));
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows super.onCreate, after the listener has injected.
        injectIfNeeded();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Null when setup in injectIfNeeded was skipped.
        UG.h_2 activityComponentLifecycle = this.lifecycleHelper;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.a();
        }
    }
}

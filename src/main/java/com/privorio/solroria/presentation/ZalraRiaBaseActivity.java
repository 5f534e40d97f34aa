package com.privorio.solroria.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Injects ZalraRiaActivity once, when a context becomes available, before onCreate
 * continues.
 */
public abstract class ZalraRiaBaseActivity extends AppCompatActivity implements XG.b_2 {
    private UG.h_2 lifecycleHelper;
    /**
     * volatile lets the double-checked lock publish a complete manager.
     */
    private volatile UG.a_2 componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Prevents a repeated listener call from injecting again.
     */
    private boolean injected = false;

    ZalraRiaBaseActivity() {
        // Constructor registration ensures the first context callback is caught.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                ZalraRiaBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Leaves lifecycleHelper null when the application lacks the interface.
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
        // Lock only while unset; the second check keeps one manager.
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
        // Set first so re-entry returns; casts throw ClassCastException on mismatch.
        this.injected = true;
        ((ZalraRiaInjector) Z3()).inject((ZalraRiaActivity) XG.d_2.a(this));
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Null when setup was skipped.
        UG.h_2 activityComponentLifecycle = this.lifecycleHelper;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.a();
        }
    }
}

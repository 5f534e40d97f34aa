package com.privorio.obmerel.charger_versions.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Injects ChargerVersionsActivity once, when a context first becomes available, ahead of the rest
 * of onCreate.
 */
public abstract class ChargerVersionsBaseActivity extends AppCompatActivity implements XG.b_2 {
    private UG.h_2 lifecycleHelper;
    /**
     * volatile so double-checked locking publishes a fully constructed manager.
     */
    private volatile UG.a_2 componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Keeps injection to a single run per instance.
     */
    private boolean injected = false;

    ChargerVersionsBaseActivity() {
        // Done in the constructor so no context callback is missed.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                ChargerVersionsBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Skipping here leaves lifecycleHelper null, which onDestroy handles.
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
        // Outer check avoids locking once set; inner check prevents a second manager.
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
        // Set before the call so re-entry is a no-op; the casts throw on unexpected types.
        this.injected = true;
        ((ChargerVersionsInjector) Z3()).inject((ChargerVersionsActivity) XG.d_2.a(this));
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the listener has injected.
        injectIfNeeded();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Null if injectIfNeeded never reached setup.
        UG.h_2 activityComponentLifecycle = this.lifecycleHelper;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.a();
        }
    }
}

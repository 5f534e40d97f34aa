package com.privorio.zenririx.mid.presentation;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that owns the component manager and injects
 * [PelreFenActivity] once its context becomes available.
 */
public abstract class PelreFenBaseActivity extends AppCompatActivity implements XG.b_2 {
    private h_2 stateHolder;
    private volatile UG.a_2 manager;
    private final Object managerLock = new Object();
    private boolean injected = false;

    /**
     * Added in the constructor because the listener fires during super.onCreate, which is too late
     * to register it from there.
     */
    PelreFenBaseActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                PelreFenBaseActivity.this.inject();
            }
        });
    }

    private void initStateHolder() {
        // Skipped unless the application implements XG.b_2; in that case stateHolder stays null.
        if (getApplication() instanceof XG.b_2 && (stateHolder = componentManager().b()).b()) {
            stateHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object Z3() {
        return componentManager().Z3();
    }

    // Created lazily with double-checked locking.
    public final UG.a_2 componentManager() {
        // The volatile field makes this unlocked read see a complete instance.
        if (manager == null) {
            synchronized (managerLock) {
                if (manager == null) {
                    manager = createComponentManager();
                }
            }
        }
        return manager;
    }

    protected UG.a_2 createComponentManager() {
        return new UG.a_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag limits injection to the first context callback.
        if (!injected) {
            injected = true;
            ((PelreFenInjector) Z3()).inject((PelreFenActivity) XG.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection has already run inside super.onCreate.
        initStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read once so the null test and the call agree.
        h_2 holder = stateHolder;
        if (holder != null) {
            holder.a();
        }
    }
}

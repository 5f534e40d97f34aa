package com.privorio.zenririx.eco_smart;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that owns the component manager and injects
 * [EvmeRoConfigActivity] once its context becomes available.
 */
public abstract class EvmeRoConfigBaseActivity extends AppCompatActivity implements XG.b_2 {
    private h_2 stateHolder;
    private volatile UG.a_2 manager;
    private final Object managerLock = new Object();
    private boolean injected = false;

    /**
     * The context listener must be added before onCreate runs, so it is added in the constructor.
     */
    EvmeRoConfigBaseActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                EvmeRoConfigBaseActivity.this.inject();
            }
        });
    }

    private void initStateHolder() {
        // Only when the application implements XG.b_2. Otherwise stateHolder stays null, and
        // onDestroy checks for that.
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
        // manager is volatile, so this unlocked check never sees a half-built instance.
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
        // The flag makes repeated context callbacks inject only once.
        if (!injected) {
            injected = true;
            ((EvmeRoConfigInjector) Z3()).inject((EvmeRoConfigActivity) XG.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // By now the context listener has already injected, because it fires inside
        // super.onCreate.
        initStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read the field once so the null check and the call use the same value.
        h_2 holder = this.stateHolder;
        if (holder != null) {
            holder.a();
        }
    }
}

package com.privorio.zenririx.load_management;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that owns the component manager and injects
 * [VellaRexActivity] once its context becomes available.
 */
public abstract class VellaRexBaseActivity extends AppCompatActivity implements XG.b_2 {
    private h_2 stateHolder;
    private volatile UG.a_2 manager;
    private final Object managerLock = new Object();
    private boolean injected = false;

    /**
     * The context listener must exist before onCreate, since it fires during super.onCreate; that
     * is why it is added here.
     */
    VellaRexBaseActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                VellaRexBaseActivity.this.inject();
            }
        });
    }

    private void initStateHolder() {
        // Needs an application implementing XG.b_2. In that case stateHolder is assigned even if
        // its b() is false.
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
        // manager is volatile, so this lock-free first check is sound.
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
        // Guards against injecting twice if the context becomes available again.
        if (!injected) {
            injected = true;
            ((VellaRexInjector) Z3()).inject((VellaRexActivity) XG.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection has already happened inside super.onCreate.
        initStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A local copy keeps the null check and the call on the same value.
        h_2 holder = this.stateHolder;
        if (holder != null) {
            holder.a();
        }
    }
}

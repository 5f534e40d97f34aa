package com.privorio.vallavan.presentation.pending_actions.presentation;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base activity that owns the component manager and injects
 * [ChargerGroupPendingActionsActivity] once its context becomes available.
 */
public abstract class ChargerGroupPendingActionsBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
    private h_2 stateHolder;
    private volatile UG.a_2 manager;
    private final Object managerLock = new Object();
    private boolean injected = false;

    /**
     * The listener must exist before onCreate, because BaseActivity's super chain fires context
     * callbacks there.
     */
    ChargerGroupPendingActionsBaseActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                ChargerGroupPendingActionsBaseActivity.this.inject();
            }
        });
    }

    private void initStateHolder() {
        // Only for applications implementing XG.b_2; otherwise stateHolder stays null, and
        // onDestroy relies on that.
        if (getApplication() instanceof XG.b_2 && (stateHolder = componentManager().b()).b()) {
            stateHolder.c(getDefaultViewModelCreationExtras());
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
        // Injection completes inside super.onCreate, before the state holder is set up.
        super.onCreate(bundle);
        initStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single read keeps the null check and the call consistent.
        h_2 holder = this.stateHolder;
        if (holder != null) {
            holder.a();
        }
    }

    // Created lazily with double-checked locking.
    public final UG.a_2 componentManager() {
        // manager is volatile, so the unlocked check is sound under double-checked locking.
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

    protected void inject() {
        // Prevents a second injection if the context callback repeats.
        if (!injected) {
            injected = true;
            ((ChargerGroupPendingActionsInjector) Z3()).inject((ChargerGroupPendingActionsActivity) XG.d_2.a(this));
        }
    }
}

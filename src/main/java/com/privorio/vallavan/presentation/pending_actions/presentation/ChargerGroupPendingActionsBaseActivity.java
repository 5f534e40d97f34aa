/*
 * Base for the pending-actions activity, injecting its dependencies through a lazily created
 * ActivityComponentManager. The constructor registers a context-available listener, so inject runs
 * during onCreate, before subclass code that follows super.onCreate. inject casts this to
 * ChargerGroupPendingActionsActivity, so only that class can extend this base safely. onCreate
 * then links the saved-state holder to the default creation extras, and onDestroy clears the
 * holder.
 */
package com.privorio.vallavan.presentation.pending_actions.presentation;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseActivity;

/**
 * Base activity that owns the component manager and injects
 * [ChargerGroupPendingActionsActivity] once its context becomes available.
 */
public abstract class ChargerGroupPendingActionsBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder stateHolder;
    private volatile ActivityComponentManager manager;
    private final Object managerLock = new Object();
    /**
     * Set before the injector is called, so a repeated context-available event cannot inject the
     * same instance twice.
     */
    private boolean injected = false;

    ChargerGroupPendingActionsBaseActivity() {
        // Registering in the constructor puts the listener in place before the first onCreate
        // dispatches context availability.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ChargerGroupPendingActionsBaseActivity.this.inject();
            }
        });
    }

    private void initStateHolder() {
        // Only for applications implementing GeneratedComponentManager; otherwise stateHolder stays null, and
        // onDestroy relies on that.
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models bound in the component can be created,
        // falling back to the wrapped factory otherwise.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.stateHolder;
        // The holder is null whenever initStateHolder skipped the assignment, so clearing happens
        // only after a holder was obtained.
        if (holder != null) {
            holder.clear();
        }
    }

    // Created lazily with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (manager == null) {
            synchronized (managerLock) {
                if (manager == null) {
                    manager = createComponentManager();
                }
            }
        }
        return manager;
    }

    /**
     * Hook that lets subclasses supply a different manager; componentManager calls it at most once
     * per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ChargerGroupPendingActionsInjector) generatedComponent()).inject((ChargerGroupPendingActionsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

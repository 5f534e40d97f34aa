/*
 * Hooks an activity that must be a NotificationsConfigActivity into Hilt field injection. The
 * constructor registers a context-available listener that calls inject(), which obtains the
 * component from componentManager() and injects this activity once. componentManager() builds a
 * single ActivityComponentManager on first use, shared by generatedComponent() and
 * injectIfNeeded(). onCreate attaches the manager's SavedStateHandleHolder after super.onCreate,
 * and onDestroy clears it again.
 */
package com.privorio.user_config.notifactions_config.presentation;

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
 * inject() casts the result of UnsafeCasts.unsafeCast(this) to NotificationsConfigActivity; any other subclass
 * fails there with ClassCastException.
 */
public abstract class NotificationsConfigBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManagerHolder {
    /**
     * Set only in injectIfNeeded during onCreate; onDestroy clears it when non-null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so a read outside the lock sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Becomes true on the first inject() call and is never reset.
     */
    private boolean injected = false;

    NotificationsConfigBaseActivity() {
        // Registered at construction so inject() runs when the context becomes available.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                NotificationsConfigBaseActivity.this.inject();
            }
        });
    }

    /**
     * Skipped unless the application implements GeneratedComponentManager; savedStateHandleHolder then stays null and
     * onDestroy does nothing.
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Creation extras are attached only if the holder reports itself invalid.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through componentManager(), so the first call creates the manager if needed.
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to DefaultViewModelFactories, and the factory it
        // returns is used instead.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityComponentLifecycle = this.savedStateHandleHolder;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.clear();
        }
    }

    // Double-checked locking so the component manager is created only once.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Example: two threads see null together; the first one holding the lock
                    // creates the manager, and the second rechecks, finds it, and returns it.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable hook; componentManager() invokes it at most once per instance.
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the cast and injection run, so a throw there blocks any retry.
            this.injected = true;
            ((NotificationsConfigActivityInjector) generatedComponent()).injectNotificationsConfigActivity((NotificationsConfigActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

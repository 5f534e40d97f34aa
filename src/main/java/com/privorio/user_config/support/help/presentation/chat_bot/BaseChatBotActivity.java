/*
 * Wires injection for ChatBotActivity on top of AppCompatActivity. The constructor registers a
 * listener that calls inject() when a context becomes available. inject() casts the generated
 * component from a lazily built ActivityComponentManager to ChatBotInjector and passes this object
 * cast to ChatBotActivity. After super.onCreate, the manager's SavedStateHandleHolder may be kept
 * with default extras, and onDestroy clears it. ViewModels use a factory wrapped by
 * DefaultViewModelFactories.
 */
package com.privorio.user_config.support.help.presentation.chat_bot;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseChatBotActivity extends AppCompatActivity
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile because the first null check in componentManager() happens outside the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder retainedLifecycle;
    /**
     * Set on the first inject() call, so later calls do nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can be built.
     */
    BaseChatBotActivity() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Checks null both outside and inside componentLock, so the manager is created once and then
     * returned without synchronization.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag is raised before the component call, so injection runs at most once even if it
        // throws.
        if (!injected) {
            injected = true;
            ((ChatBotInjector) generatedComponent()).inject((ChatBotActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void injectIfNeeded() {
        // Only a GeneratedComponentManager application sets retainedLifecycle; otherwise onDestroy has nothing to
        // release.
        if (getApplication() instanceof GeneratedComponentManager) {
            retainedLifecycle = componentManager().getSavedStateHandleHolder();
            // Only an invalid holder receives the default creation extras; a valid holder keeps
            // the extras it has.
            if (retainedLifecycle.isInvalid()) {
                retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retainedLifecycle != null) {
            retainedLifecycle.clear();
        }
    }
}

/*
 * Provides ChargerVersionsActivity with member injection through an ActivityComponentManager
 * created on first use. A listener registered in the constructor calls inject once the activity
 * has a context, and inject hands the activity to the component cast to ChargerVersionsInjector.
 * After super.onCreate the manager's SavedStateHandleHolder is kept so that onDestroy can clear
 * it. ViewModels are built through Hilt's activity factory.
 */
package com.privorio.obmerel.charger_versions.presentation;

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

public abstract class ChargerVersionsBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder lifecycleHelper;
    private volatile ActivityComponentManager componentManager = null;
    private final Object componentLock = new Object();
    /**
     * Never reset, so the component's inject is called at most once per activity instance, even if
     * the listener fires again.
     */
    private boolean injected = false;

    ChargerVersionsBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // The callback runs during AppCompatActivity's onCreate, so injection comes before
        // injectIfNeeded and before any code after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ChargerVersionsBaseActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Without a GeneratedComponentManager application, both the holder lookup and the later
        // clear are skipped.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        SavedStateHandleHolder lifecycleHelper = componentManager().getSavedStateHandleHolder();
        this.lifecycleHelper = lifecycleHelper;
        // Invalid holders receive the activity's default ViewModel creation extras.
        if (lifecycleHelper.isInvalid()) {
            this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Re-checked under componentLock so that two threads arriving together still share
                // one manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate of Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // Casting fails with ClassCastException if the component or this instance is not of the
        // expected type.
        this.injected = true;
        ((ChargerVersionsInjector) generatedComponent()).inject((ChargerVersionsActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityComponentLifecycle = this.lifecycleHelper;
        if (activityComponentLifecycle != null) {
            activityComponentLifecycle.clear();
        }
    }
}

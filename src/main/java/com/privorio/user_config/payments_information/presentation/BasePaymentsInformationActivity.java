/*
 * Sets up dependency injection for PaymentsInformationActivity through an ActivityComponentManager
 * that is built lazily. The constructor registers a context-available listener that runs inject()
 * once. inject() casts the generated component to PaymentsInformationInjector and passes this
 * object in as a PaymentsInformationActivity, so the runtime class must be that subclass. After
 * super.onCreate, the manager's SavedStateHandleHolder is kept and given creation extras if it is
 * invalid. onDestroy clears that holder. The default ViewModel factory is the one
 * DefaultViewModelFactories builds around the superclass factory.
 */
package com.privorio.user_config.payments_information.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BasePaymentsInformationActivity<Binding extends ViewBinding> extends BaseActivity<Binding>
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the unlocked null test in componentManager() sees a fully constructed
     * manager that another thread published.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder retainedLifecycle;
    /**
     * Guards inject() so that a second context-available event does not inject again.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it; registering here puts the
     * listener in place before any context arrives.
     */
    BasePaymentsInformationActivity() {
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
     * Double-checked locking: the first caller builds the manager under componentLock, and later
     * calls return the same instance without locking.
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

    /**
     * Overridable hook; componentManager() calls it at most once.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the component is called, so an injection that throws is not
            // attempted a second time.
            injected = true;
            ((PaymentsInformationInjector) generatedComponent()).inject((PaymentsInformationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectIfNeeded() {
        // If the application is not a GeneratedComponentManager, retainedLifecycle stays null and onDestroy skips
        // it.
        if (getApplication() instanceof GeneratedComponentManager) {
            retainedLifecycle = componentManager().getSavedStateHandleHolder();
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

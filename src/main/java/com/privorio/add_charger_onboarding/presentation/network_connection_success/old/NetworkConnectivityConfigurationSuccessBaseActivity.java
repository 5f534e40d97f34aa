/*
 * Connects NetworkConnectivityConfigurationSuccessActivity to its generated component. The
 * constructor adds a context-available listener that calls injectActivity, which casts
 * generatedComponent() to NetworkConnectivityConfigurationSuccessInjector and injects the subclass
 * a single time. onCreate later pulls the SavedStateHandleHolder from the same lazily created
 * ActivityComponentManager, onDestroy clears it, and the default ViewModel factory is routed
 * through Hilt.
 */
package com.privorio.add_charger_onboarding.presentation.network_connection_success.old;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseActivity;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects the dependencies of NetworkConnectivityConfigurationSuccessActivity.
 */
public abstract class NetworkConnectivityConfigurationSuccessBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object>  {
  NetworkConnectivityConfigurationSuccessBaseActivity() {
    // Registering here means the listener already exists when androidx reports that the activity's
    // context is available.
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Null unless the application implements GeneratedComponentManager.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      // Both injection and this call share one manager instance, so the holder belongs to the
      // component used for injection.
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder gets the default creation extras; a valid one is left untouched.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the generated component of the component manager.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the factory returned by the superclass and uses it as its
    // delegate.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // Skipped when savedStateHandleHolder was never assigned.
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked volatile check is the fast path; the repeated check inside componentLock
    // ensures only one thread runs createComponentManager.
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
   * Creates the component manager. Subclasses may override it.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // Injects only once.
    if (!injected) {
      // Flipped before inject runs, so a nested call is a no-op; a failed inject is never
      // attempted again.
      injected = true;
      ((NetworkConnectivityConfigurationSuccessInjector) generatedComponent())
          .inject((NetworkConnectivityConfigurationSuccessActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Starts false, so the first injectActivity call is the one that performs injection.
   */
  private boolean injected = false;
}

/*
 * Lets a BaseActivity subclass take part in Hilt injection. A context listener added in the
 * constructor injects the concrete ChargerCalnoRaAlertsActivity a single time, and onCreate then
 * picks up the saved-state holder, which onDestroy clears. generatedComponent, injectOnCreate and
 * the listener all share the one ActivityComponentManager that getComponentManager creates on
 * demand.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation;

import app.base2.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ChargerCalnoRaAlertsActivity that holds the component manager and injects
 * the activity once a context is available.
 */
public abstract class ChargerCalnoRaAlertsBaseActivity <Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object> {
  /**
   * Stays null unless the application implements GeneratedComponentManager; onDestroy checks for that.
   */
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile, pairing with componentLock for double-checked creation in getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flips to true before the first injection, so injectActivity injects at most once.
   */
  private boolean injected = false;

  ChargerCalnoRaAlertsBaseActivity() {
    // Done in the constructor so the listener exists before onCreate dispatches context
    // availability.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is given the framework default factory as its delegate.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Skipped entirely when the application does not implement GeneratedComponentManager.
   */
  private void injectOnCreate() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // A valid holder is left alone; only an invalid one receives the default creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context listener has already injected the
    // activity.
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Only reached by the first thread to find the manager null while holding the lock.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // The cast to ChargerCalnoRaAlertsActivity throws ClassCastException if this object is some
      // other subclass.
      injected = true;
      ((ChargerCalnoRaAlertsInjector) generatedComponent()).inject((ChargerCalnoRaAlertsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

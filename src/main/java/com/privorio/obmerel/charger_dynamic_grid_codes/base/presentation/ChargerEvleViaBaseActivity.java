/*
 * Brings a BaseActivity subclass into Hilt injection. The constructor's context listener injects
 * the concrete ChargerEvleViaActivity once, and after super.onCreate, injectOnCreate binds the
 * saved-state holder that onDestroy later clears. One lazily built ActivityComponentManager,
 * reached through getComponentManager, backs both the injection and the holder.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation;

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
 * Base of ChargerEvleViaActivity that holds the component manager and injects the
 * activity once a context is available.
 */
public abstract class ChargerEvleViaBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object> {

  /**
   * Stays null unless the application implements GeneratedComponentManager, hence the check in onDestroy.
   */
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile so the lock-free null test in getComponentManager sees only a fully constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Final and private, so only this class can lock on it while creating the manager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  ChargerEvleViaBaseActivity() {
    // Registered here so it is in place before onCreate dispatches context availability.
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
    // Delegates to the manager, creating it on the first call.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void injectOnCreate() {
    // When the application is not a GeneratedComponentManager, nothing here runs.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    // The holder is cleared only after super.onDestroy has run.
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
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
    // Called at most once per instance by getComponentManager; override to supply a different
    // manager.
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // Set before inject, so a re-entrant injectActivity call during injection returns at once.
      injected = true;
      ((ChargerEvleViaInjector) generatedComponent()).inject((ChargerEvleViaActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

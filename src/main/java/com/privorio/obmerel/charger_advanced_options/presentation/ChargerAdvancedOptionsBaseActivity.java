/*
 * Ties ChargerAdvancedOptionsActivity to its generated component. The constructor registers a
 * context-available listener that calls injectActivity, which casts generatedComponent() to
 * ChargerAdvancedOptionsInjector and injects the subclass only once. onCreate fetches the
 * SavedStateHandleHolder from the same lazily built ActivityComponentManager, onDestroy clears it,
 * and the default ViewModel factory goes through Hilt.
 */
package com.privorio.obmerel.charger_advanced_options.presentation;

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
 * Base activity that injects the dependencies of ChargerAdvancedOptionsActivity.
 */
public abstract class ChargerAdvancedOptionsBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object>  {
  ChargerAdvancedOptionsBaseActivity() {
    // Registered at construction so the listener is in place before androidx dispatches context
    // availability.
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Only set when the application implements GeneratedComponentManager.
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
      // Uses the manager instance shared with injectActivity, so both work against one component.
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the default creation extras; a valid holder keeps what it
      // has.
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
    // Hilt's activity factory wraps the superclass factory, which it keeps as its delegate.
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
      // Null when savedStateHandleHolder was never assigned in onCreate.
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile read avoids the lock after creation, and the second
    // check inside componentLock lets only one thread create the manager.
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
      // Set ahead of inject so a nested call returns immediately; an inject that throws leaves the
      // flag true and is not repeated.
      injected = true;
      ((ChargerAdvancedOptionsInjector) generatedComponent())
          .inject((ChargerAdvancedOptionsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;
}

/*
 * Hooks ChargerConnectedSuccessBluetoothActivity into its generated component. A listener
 * registered in the constructor calls injectActivity, which casts generatedComponent() to
 * ChargerConnectedSuccessBluetoothInjector and injects the subclass once. onCreate then takes the
 * SavedStateHandleHolder from the same lazily built ActivityComponentManager, onDestroy clears it,
 * and ViewModels are created through Hilt's activity factory.
 */
package com.privorio.add_charger_onboarding.presentation.connection_success;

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
 * Base activity that injects the dependencies of ChargerConnectedSuccessBluetoothActivity.
 */
public abstract class ChargerConnectedSuccessBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object>  {
  ChargerConnectedSuccessBaseActivity() {
    // Done in the constructor so the listener is registered before androidx dispatches context
    // availability to the activity.
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Assigned only when the application implements GeneratedComponentManager; otherwise stays null.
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
      // Reuses the manager from getComponentManager(), so this holder comes from the same
      // component that injection used.
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder is invalid, so a holder that is already set up
      // is not overwritten.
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
    // The superclass factory is handed to Hilt's activity factory as the delegate it wraps.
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
      // Guarded because savedStateHandleHolder may never have been set.
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check under componentLock stops two threads from both calling createComponentManager.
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
      // Set before inject so a reentrant call returns at once; if inject throws, the flag stays
      // true and injection is not retried.
      injected = true;
      ((ChargerConnectedSuccessBluetoothInjector) generatedComponent())
          .inject((ChargerConnectedSuccessBluetoothActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;
}

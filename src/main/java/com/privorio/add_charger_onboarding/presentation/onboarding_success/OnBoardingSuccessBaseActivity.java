/*
 * Binds OnBoardingSuccessActivity to its generated component. A context-available listener added
 * in the constructor calls injectActivity, which casts generatedComponent() to
 * OnBoardingSuccessInjector and injects the subclass once. In onCreate the SavedStateHandleHolder
 * is read from the same lazily created ActivityComponentManager, onDestroy clears it, and
 * ViewModels are built by Hilt's activity factory.
 */
package com.privorio.add_charger_onboarding.presentation.onboarding_success;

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
 * Base activity that injects the dependencies of OnBoardingSuccessActivity.
 */
public abstract class OnBoardingSuccessBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object>  {
  OnBoardingSuccessBaseActivity() {
    // Added in the constructor so the listener is present before androidx signals that the context
    // is available.
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Remains null when the application is not a GeneratedComponentManager.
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
      // Taken from the manager that getComponentManager() created, the same one behind
      // generatedComponent().
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only for an invalid holder, leaving an already prepared holder as it is.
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
    // The superclass factory becomes the delegate inside Hilt's activity factory.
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
    // savedStateHandleHolder may be unset, so it is checked first.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: once the volatile field is set the lock is skipped, and the inner
    // check keeps createComponentManager from running twice under contention.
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
      // Marked before inject so a reentrant call does nothing; if inject throws, injection is not
      // retried.
      injected = true;
      ((OnBoardingSuccessInjector) generatedComponent())
          .inject((OnBoardingSuccessActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;
}

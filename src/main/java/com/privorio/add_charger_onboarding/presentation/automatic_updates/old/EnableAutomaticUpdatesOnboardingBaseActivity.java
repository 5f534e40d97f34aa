package com.privorio.add_charger_onboarding.presentation.automatic_updates.old;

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
 * Base activity that injects the dependencies of EnableAutomaticUpdatesOnboardingActivity.
 */
public abstract class EnableAutomaticUpdatesOnboardingBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object>  {
  /**
   * Package-private, so subclasses must sit in this package. The listener is added here, before
   * any context exists, so injection runs as soon as the activity receives one.
   */
  EnableAutomaticUpdatesOnboardingBaseActivity() {
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile ActivityComponentManager componentManager;

  /**
   * A private lock, so code that locks on the activity itself cannot stall creation of the
   * component manager.
   */
  private final Object componentLock = new Object();

  /**
   * Stays null when the application does not implement GeneratedComponentManager; onDestroy relies on that check.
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
      // Runs after super.onCreate, once the activity is attached and its creation extras can be
      // read.
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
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
    // Null if the application is not a GeneratedComponentManager or onCreate never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: volatile publishes the fully built manager to other threads, and the
    // lock lets createComponentManager run at most once.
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
    // An override must not call getComponentManager: the field is still null then, so it would
    // recurse without end.
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // Injects only once.
    if (!injected) {
      // Set before inject, so a call made again during injection does nothing. If inject throws,
      // it is never retried. Both casts throw ClassCastException if generatedComponent() or UnsafeCasts.unsafeCast(this) returns
      // the wrong type.
      injected = true;
      ((EnableAutomaticUpdatesOnboardingInjector) generatedComponent())
          .inject((EnableAutomaticUpdatesOnboardingActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;
}

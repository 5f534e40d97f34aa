/*
 * Sets up Hilt injection for an activity built on the generic BaseActivity, keeping its
 * ViewBinding type parameter. A listener registered in the constructor calls inject on context
 * availability, and inject runs once, casting the lazily created component to
 * ChargerStatisticsInjector and passing this activity in. After super.onCreate, the component
 * manager's SavedStateHandleHolder is kept and given default view-model creation extras when
 * invalid, and it is cleared in onDestroy. The default view-model factory wraps the superclass
 * one.
 */
package com.privorio.charger_sessions.presentation;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseActivity;
import androidx.viewbinding.ViewBinding;

public abstract class ChargerStatisticsBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager {
  /**
   * Built at most once via getActivityComponentManager; volatile so the double-checked lock
   * publishes it safely to the unlocked read.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Ensures fields are injected once even if the context-available callback fires more than once.
   */
  private boolean injected = false;

  ChargerStatisticsBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder lifecycle = getActivityComponentManager().getSavedStateHandleHolder();
      savedStateHandleHolder = lifecycle;
      // Only an invalid holder receives the default creation extras; a valid holder is left as it
      // is.
      if (lifecycle.isInvalid()) {
        lifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (componentManager == null) {
      // Rechecking under the lock stops threads that both saw null from creating two managers.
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
    if (!injected) {
      // Set before calling the component, so a nested inject call returns without acting.
      injected = true;
      ((ChargerStatisticsInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, since injectIfNeeded assigns
    // it only in that branch.
    SavedStateHandleHolder lifecycle = savedStateHandleHolder;
    if (lifecycle != null) {
      lifecycle.clear();
    }
  }
}

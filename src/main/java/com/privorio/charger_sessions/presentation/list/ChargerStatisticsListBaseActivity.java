/*
 * Sets up Hilt injection for an activity built on the generic BaseActivity, with the ViewBinding
 * type passed through. The constructor registers a context-available listener whose callback calls
 * inject, which acts once and hands this activity to the lazily created component cast to
 * ChargerStatisticsListInjector. After super.onCreate, the SavedStateHandleHolder from the
 * component manager is stored and given default view-model creation extras when invalid, and
 * onDestroy clears it. View models are built by a factory that wraps the superclass default
 * factory.
 */
package com.privorio.charger_sessions.presentation.list;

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

public abstract class ChargerStatisticsListBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager {
  /**
   * Created lazily at most once by getActivityComponentManager; volatile so the read outside the
   * lock sees a completely built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Keeps inject from running its injection more than once when the context-available callback
   * repeats.
   */
  private boolean injected = false;

  ChargerStatisticsListBaseActivity() {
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
      // The default creation extras go only to a holder reporting invalid; a valid holder keeps
      // its current extras.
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
      // A second null check inside the lock means concurrent first callers share a single
      // component manager.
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
      // Set ahead of the component call, so a nested inject call does nothing.
      injected = true;
      ((ChargerStatisticsListInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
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
    // Still null if the application is not a GeneratedComponentManager, because the holder is
    // assigned only in that branch of injectIfNeeded.
    SavedStateHandleHolder lifecycle = savedStateHandleHolder;
    if (lifecycle != null) {
      lifecycle.clear();
    }
  }
}

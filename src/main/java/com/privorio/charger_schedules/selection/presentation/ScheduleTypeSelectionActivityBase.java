/*
 * Sets up Hilt injection for an AppCompat activity. The constructor registers a context-available
 * listener whose callback calls inject, which runs once and hands this activity to the lazily
 * created component cast to ScheduleTypeSelectionInjector. After super.onCreate, the
 * SavedStateHandleHolder from the component manager is stored and given default view-model
 * creation extras when invalid, and onDestroy clears it. View-model creation goes through a
 * factory that wraps the superclass default.
 */
package com.privorio.charger_schedules.selection.presentation;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class ScheduleTypeSelectionActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Created lazily and at most once by getActivityComponentManager; volatile so the check outside
   * the lock sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Makes inject idempotent across repeated context-available callbacks.
   */
  private boolean injected = false;

  ScheduleTypeSelectionActivityBase() {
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
      // The default creation extras are applied only to an invalid holder, so a valid one keeps
      // its existing extras.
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
      // The inner null check under the lock prevents two racing threads from each creating a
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
      // Flipped before the component call, so a nested inject call does nothing.
      injected = true;
      ((ScheduleTypeSelectionInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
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
    // Remains null if the application is not a GeneratedComponentManager, because the holder is
    // assigned only inside that branch.
    SavedStateHandleHolder lifecycle = savedStateHandleHolder;
    if (lifecycle != null) {
      lifecycle.clear();
    }
  }
}

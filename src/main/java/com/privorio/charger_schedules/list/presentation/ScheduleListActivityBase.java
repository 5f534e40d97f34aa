/*
 * Sets up Hilt injection for an AppCompat activity. The constructor registers a context-available
 * listener that calls inject, and inject runs only once: it casts the lazily built activity
 * component to ScheduleListInjector and passes this activity in. After super.onCreate, the
 * component manager's SavedStateHandleHolder is stored and given the default view-model creation
 * extras if it is invalid, and onDestroy clears it. View models come from a factory that wraps the
 * superclass default factory.
 */
package com.privorio.charger_schedules.list.presentation;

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

public abstract class ScheduleListActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Created at most once by getActivityComponentManager, and volatile so that the unlocked first
   * check in the double-checked lock sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Stops a second context-available callback from injecting the fields again.
   */
  private boolean injected = false;

  ScheduleListActivityBase() {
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
      // Extras are set only when the holder reports itself invalid, so a holder that is already
      // valid keeps what it has.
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
    // The second null check inside the lock stops two threads that both passed the first check
    // from each creating a manager.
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
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so a nested call to inject returns without
      // injecting again.
      injected = true;
      ((ScheduleListInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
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
    // Stays null when the application is not a GeneratedComponentManager, because injectIfNeeded
    // then skips the assignment, so nothing is cleared.
    SavedStateHandleHolder lifecycle = savedStateHandleHolder;
    if (lifecycle != null) {
      lifecycle.clear();
    }
  }
}

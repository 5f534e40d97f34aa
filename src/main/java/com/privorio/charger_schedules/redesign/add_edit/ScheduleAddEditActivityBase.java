/*
 * Sets up Hilt injection for an AppCompat activity. A listener registered in the constructor calls
 * inject when the context becomes available, and inject casts the lazily created component to
 * ScheduleAddEditInjector and injects this activity only once. After super.onCreate, the component
 * manager's SavedStateHandleHolder is kept and given default view-model creation extras when
 * invalid, and onDestroy clears it. The default view-model factory wraps the one the superclass
 * supplies.
 */
package com.privorio.charger_schedules.redesign.add_edit;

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

public abstract class ScheduleAddEditActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Built at most once by getActivityComponentManager; volatile makes the unlocked read in the
   * double-checked lock safe to publish.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards inject so repeated context-available callbacks inject fields only once.
   */
  private boolean injected = false;

  ScheduleAddEditActivityBase() {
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
      // An invalid holder gets the default creation extras; a valid one is left unchanged.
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
      // The check is repeated under the lock so that threads racing past the first null test
      // create only one manager.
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
      // Set before the injection call, so a nested inject call is a no-op.
      injected = true;
      ((ScheduleAddEditInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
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
    // Null when the application is not a GeneratedComponentManager, since injectIfNeeded never
    // assigns it in that case.
    SavedStateHandleHolder lifecycle = savedStateHandleHolder;
    if (lifecycle != null) {
      lifecycle.clear();
    }
  }
}

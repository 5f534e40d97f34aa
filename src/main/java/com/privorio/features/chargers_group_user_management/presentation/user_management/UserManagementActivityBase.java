/*
 * Injects dependencies into an AppCompat activity during its startup. The constructor registers a
 * context-available listener that injects the activity once as UserManagementActivity, using the
 * component cast to UserManagementInjector. onCreate fetches the saved-state holder only when the
 * application is a GeneratedComponentManager and sets its extras if it is invalid; onDestroy
 * clears the holder if one was fetched. The component manager is created once, lazily, under a
 * lock, and it serves both injection and the wrapped default view model factory.
 */
package com.privorio.features.chargers_group_user_management.presentation.user_management;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class UserManagementActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  UserManagementActivityBase() {
    super();
    // The listener must be registered before the context becomes available, so it is added during
    // construction.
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not a GeneratedComponentManager, since injectIfNeeded then skips assigning
    // it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private void injectIfNeeded() {
    // This branch is the only place the holder is assigned, which is why onDestroy null-checks it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        // Default creation extras are set only on an invalid holder; a valid holder keeps the
        // extras it has.
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      // Without the second null check inside the lock, two threads that both saw null could each
      // create a manager.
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
      // The flag is set before the component call, so injection runs at most once per activity
      // instance.
      injected = true;
      ((UserManagementInjector) generatedComponent()).inject((UserManagementActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

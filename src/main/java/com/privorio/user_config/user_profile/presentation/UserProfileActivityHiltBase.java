/*
 * Supplies Hilt injection for UserProfileActivity directly on top of AppCompatActivity, with no
 * view-binding type parameter. inject() is triggered by the context listener added in the
 * constructor and is guarded so it runs once. It casts the component from getComponentManager() to
 * UserProfileActivityInjector and passes this activity. onCreate and onDestroy fetch and clear a
 * SavedStateHandleHolder from the same manager.
 */
package com.privorio.user_config.user_profile.presentation;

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

public abstract class UserProfileActivityHiltBase extends AppCompatActivity
    implements
        GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();
  private SavedStateHandleHolder lifecycleHandle;

  /**
   * Package-private: only classes in this package can subclass it.
   */
  UserProfileActivityHiltBase() {
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded(){
    if (getApplication() instanceof GeneratedComponentManager) {
      // Reached only when the application implements GeneratedComponentManager. Otherwise lifecycleHandle stays null.
      lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the default ViewModel creation extras.
      if(lifecycleHandle.isInvalid()){
        lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking with a volatile field and a private final lock keeps concurrent first
    // calls from creating two managers.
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
   * Creates the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before the cast, so a ClassCastException for an object that is not a
      // UserProfileActivity is not retried by later callbacks.
      injected = true;
      ((UserProfileActivityInjector) generatedComponent()).injectActivity((UserProfileActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHandle != null) {
      lifecycleHandle.clear();
    }
  }

  private boolean injected = false;
}

/*
 * Hilt base class for SplashActivity, built on ComponentActivity. A listener added in the
 * constructor performs field injection once when the context becomes available, through a
 * component manager that is created on first request with double-checked locking. onCreate obtains
 * the SavedStateHandleHolder if the application is a GeneratedComponentManager and fills in
 * default creation extras when it is invalid; onDestroy clears it again. View-model creation goes
 * through Hilt's activity factory.
 */
package com.privorio.splash.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SplashBaseActivity extends ComponentActivity implements GeneratedComponentManager {
  /**
   * Lazily assigned in componentManager(); volatile so the unlocked first check is reliable across
   * threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Ensures injection happens once even if the context-available listener fires more than once.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHelper;

  SplashBaseActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void inject() {
    // The holder is fetched only when the application is a GeneratedComponentManager; otherwise
    // savedStateHelper stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHelper = componentManager().getSavedStateHandleHolder();
      if (savedStateHelper.isInvalid()) {
        savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager componentManager() {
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

  protected void injectOnce() {
    if (!injected) {
      // Set before injecting, so any nested call during injection returns without injecting again.
      injected = true;
      ((SplashActivityInjector) generatedComponent()).inject(UnsafeCasts.<SplashActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, which handles view models that Hilt does not create.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers activities whose inject step found no generated application component.
    if (savedStateHelper != null) {
      savedStateHelper.clear();
    }
  }
}

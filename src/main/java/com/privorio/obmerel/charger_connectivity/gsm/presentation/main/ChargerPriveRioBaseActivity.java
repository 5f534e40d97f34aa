/*
 * Hooks an AppCompatActivity into Hilt injection. A listener registered in the constructor injects
 * the concrete ChargerPriveRioActivity once a context exists, then onCreate binds the saved-state
 * holder and onDestroy clears it. All component access goes through getComponentManager, which
 * creates the single ActivityComponentManager on first use.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ChargerPriveRioActivity that holds the component manager and injects the
 * activity once a context is available.
 */
public abstract class ChargerPriveRioBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile, so a thread that skips the lock in getComponentManager still sees a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private lock, so code that synchronizes on the activity itself cannot delay creating the
   * manager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  ChargerPriveRioBaseActivity() {
    // Package-private constructor: only classes in this package can extend the activity.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework default factory, which Hilt's activity factory uses as its delegate.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Runs only when the application implements GeneratedComponentManager; otherwise savedStateHandleHolder stays null.
   */
  private void injectOnCreate() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must precede injectOnCreate: super.onCreate fires the context listener, so injection is done
    // first.
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // Runs after super.onDestroy, and only if injectOnCreate assigned the holder.
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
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

  protected void injectActivity() {
    if (!injected) {
      // Set before the inject call, so a nested call to injectActivity during injection does
      // nothing.
      injected = true;
      ((ChargerPriveRioInjector) generatedComponent()).inject((ChargerPriveRioActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

/*
 * Attaches an AppCompatActivity to Hilt. The constructor's context listener injects the concrete
 * ChargerWifiConnectionActivity once, then onCreate obtains the saved-state holder and onDestroy
 * clears it. getComponentManager lazily creates the one ActivityComponentManager that
 * generatedComponent and injectOnCreate both use.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main;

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
 * Base of ChargerWifiConnectionActivity that holds the component manager and injects the
 * activity once a context is available.
 */
public abstract class ChargerWifiConnectionBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Null unless the application implements GeneratedComponentManager, hence the null check in onDestroy.
   */
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile so the unlocked read in getComponentManager sees the manager only after it is fully
   * built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set by injectActivity before injecting; a later call then returns without injecting again.
   */
  private boolean injected = false;

  ChargerWifiConnectionBaseActivity() {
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
    // The first call here creates the component manager through getComponentManager.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void injectOnCreate() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // The holder gets this activity's default creation extras only when it reports itself
      // invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked: the outer test skips the lock once the manager is set, and the inner one
    // stops two threads from each creating a manager.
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
   * getComponentManager calls this at most once per instance, under the lock; subclasses may
   * override it to supply another manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // The casts need the component to implement ChargerWifiConnectionInjector and this object to
      // be a ChargerWifiConnectionActivity, otherwise a ClassCastException is thrown.
      injected = true;
      ((ChargerWifiConnectionInjector) generatedComponent())
              .inject((ChargerWifiConnectionActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

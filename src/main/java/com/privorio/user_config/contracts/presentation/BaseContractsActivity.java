/*
 * Brings Hilt injection to a BaseActivity subclass with a binding type. The constructor's context
 * listener calls inject, which gives this activity to the component of an ActivityComponentManager
 * created on first use. onCreate takes a SavedStateHandleHolder from that manager and onDestroy
 * clears it.
 */
package com.privorio.user_config.contracts.presentation;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base2.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects dependencies into {@link ContractsActivity} once its context is available.
 */
public abstract class BaseContractsActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager {
  /**
   * Volatile so a reader outside the lock sees the manager fully built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder lifecycleHelper;

  private boolean injected = false;

  BaseContractsActivity() {
    this.registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectLifecycleHelper() {
    final Application api = getApplication();
    // A non-Hilt application leaves lifecycleHelper null and skips the holder setup.
    if (api instanceof GeneratedComponentManager) {
      lifecycleHelper = componentManager().getSavedStateHandleHolder();
      if (lifecycleHelper.isInvalid()){
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory delegates to the superclass factory as its fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The context-available listener has already injected by the time super.onCreate returns.
    super.onCreate(savedInstanceState);
    injectLifecycleHelper();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null only when the application is not a Hilt application.
    if (lifecycleHelper != null){
      lifecycleHelper.clear();
    }
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // A second check under the lock stops racing first calls from creating two managers.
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

  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeats are no-ops even if the call throws. The casts require a
      // component implementing ContractsActivityInjector and an instance of ContractsActivity.
      injected = true;
      ((ContractsActivityInjector) generatedComponent()).inject((ContractsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

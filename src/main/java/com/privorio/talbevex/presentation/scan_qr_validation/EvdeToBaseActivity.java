/*
 * Hilt base for EvdeToActivity. It builds an ActivityComponentManager on first use and injects
 * dependencies once, when a context becomes available. Between onCreate and onDestroy it keeps a
 * SavedStateHandleHolder tied to the activity. The default ViewModel factory is wrapped so that
 * Hilt can supply view models to the activity.
 */
package com.privorio.talbevex.presentation.scan_qr_validation;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.base2.BaseActivity;
import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Subclasses get their fields from the activity component. inject() requires this object to be a
 * EvdeToActivity, or it throws ClassCastException.
 */
public abstract class EvdeToBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager {
  /**
   * Set in onCreate only when the application is a GeneratedComponentManager; otherwise it stays
   * null, which is why onDestroy checks it.
   */
  private SavedStateHandleHolder lifecycleHelper;

  // Created lazily by getComponentManager().
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();

  /**
   * Makes inject() run at most once, whether the context listener or another caller reaches it
   * first.
   */
  private boolean injected = false;

  EvdeToBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // Dependencies are injected as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initLifecycleHelper() {
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder is not yet valid, taken from this activity's
      // default creation extras.
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Creates the component manager for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked first check see a manager built
    // on another thread, and the lock ensures that only one is ever created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the activity.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a second call, even one made during injection, does
      // nothing.
      injected = true;
      ((EvdeToActivityInjector) generatedComponent()).inject(UnsafeCasts.<EvdeToActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLifecycleHelper();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is cleared after super.onDestroy, and only if onCreate set it.
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }
}

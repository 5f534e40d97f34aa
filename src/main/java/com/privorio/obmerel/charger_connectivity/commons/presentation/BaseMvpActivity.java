/*
 * Gives the connectivity activities Hilt component injection. The constructor registers a
 * context-available listener that calls injectActivity. injectActivity fetches the generated
 * component from a lazily created ActivityComponentManager and hands it to injectInto, at most
 * once. onCreate then gets the SavedStateHandleHolder when the application is a
 * GeneratedComponentManager, and onDestroy clears it. The default ViewModel factory is wrapped by
 * DefaultViewModelFactories.
 */
package com.privorio.obmerel.charger_connectivity.commons.presentation;

import app.base2.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ChargerConnectivityActivity and BaseConnectionConfigActivity that holds the component
 * manager and injects the activity once a context is available.
 */
public abstract class BaseMvpActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object> {

  /**
   * Stays null unless the application implements GeneratedComponentManager, which is why onDestroy checks it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * volatile lets the first, unlocked check in getComponentManager see a manager that another
   * thread has fully built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injecting, so a second context-available callback does not inject again.
   */
  private boolean injected = false;

  BaseMvpActivity() {
    // Registered in the constructor so that injection runs once a context exists, before the
    // activity uses injected members.
    registerContextListener();
  }

  /**
   * Binds the screen's views once the binding is set as content.
   */
  public abstract void initViews();

  @Override
  public void onViewReady() {
    initViews();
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
    // The first call creates the component manager through getComponentManager.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is wrapped, so view models are built by the activity factory and fall
    // back to it.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void injectOnCreate() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid; otherwise its current state is
      // kept.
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
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // second check stops two threads from creating it twice.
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
   * Subclasses may override this to supply another manager; it is called once, under
   * componentLock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      injectInto(generatedComponent());
    }
  }

  /**
   * Hands this activity to its injector; BaseConnectionConfigActivity casts to its own.
   */
  void injectInto(Object component) {
    ((ChargerConnectivityInjector) component).inject((ChargerConnectivityActivity) UnsafeCasts.unsafeCast(this));
  }
}

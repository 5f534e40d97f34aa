package com.privorio.obmerel.charger_advanced_options.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base activity that injects the dependencies of ChargerAdvancedOptionsActivity.
 */
public abstract class ChargerAdvancedOptionsBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2  {
  /**
   * Package-private; the context listener registered here runs injection when the activity gets
   * its context.
   */
  ChargerAdvancedOptionsBaseActivity() {
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile UG.a_2 componentManager;

  /**
   * Private lock, so code locking on the activity cannot block manager creation.
   */
  private final Object componentLock = new Object();

  /**
   * Only set when the application implements XG.b_2.
   */
  private UG.h_2 componentHolder;

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof XG.b_2) {
      // Follows super.onCreate so the creation extras exist.
      componentHolder = getComponentManager().b();
      if (componentHolder.b()) {
        componentHolder.c(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the generated component of the component manager.
   */
  @Override
  public final Object Z3() {
    // Final, since injectActivity casts this object to the injector interface.
    return getComponentManager().Z3();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentHolder != null) {
      // Null when componentHolder was never assigned in onCreate.
      componentHolder.a();
    }
  }

  public final UG.a_2 getComponentManager() {
    // Volatile plus a second check under the lock: the manager is created once and seen fully
    // built by every thread.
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
   * Creates the component manager. Subclasses may override it.
   */
  protected UG.a_2 createComponentManager() {
    // An override that calls getComponentManager would recurse without end.
    return new UG.a_2(this);
  }

  protected void injectActivity() {
    // Injects only once.
    if (!injected) {
      // Flag set first, so reentry is ignored and a failed inject is never retried.
      injected = true;
      ((ChargerAdvancedOptionsInjector) Z3())
          .inject((ChargerAdvancedOptionsActivity) XG.d_2.a(this));
    }
  }

  private boolean injected = false;
}

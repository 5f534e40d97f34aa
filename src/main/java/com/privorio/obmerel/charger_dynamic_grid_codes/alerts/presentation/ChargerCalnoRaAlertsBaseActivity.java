package com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation;

import base.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base of ChargerCalnoRaAlertsActivity that holds the component manager and injects
 * the activity once a context is available.
 */
public abstract class ChargerCalnoRaAlertsBaseActivity <Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
  /**
   * Stays null unless the application implements XG.b_2; onDestroy checks for that.
   */
  private UG.h_2 viewModelHolder;
  /**
   * Volatile so the reference published under the lock is visible to other threads.
   */
  private volatile UG.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only same-package classes can subclass. It registers the injection
   * listener before creation.
   */
  ChargerCalnoRaAlertsBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new f.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object Z3() {
    return getComponentManager().Z3();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Skipped entirely when the application does not implement XG.b_2.
   */
  private void injectOnCreate() {
    if (getApplication() instanceof XG.b_2) {
      viewModelHolder = getComponentManager().b();
      if (viewModelHolder.b()) {
        viewModelHolder.c(getDefaultViewModelCreationExtras());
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
    if (viewModelHolder != null) {
      viewModelHolder.a();
    }
  }

  public final UG.a_2 getComponentManager() {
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
   * Protected so subclasses can override it; getComponentManager calls it at most once per
   * activity.
   */
  protected UG.a_2 createComponentManager() {
    return new UG.a_2(this);
  }

  /**
   * Set before inject, so repeated callbacks do nothing. The casts throw ClassCastException if the
   * types don't match.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ChargerCalnoRaAlertsInjector) Z3()).inject((ChargerCalnoRaAlertsActivity) XG.d_2.a(this));
    }
  }
}

package com.privorio.obmerel.charger_battery_ranges.presentation;

import base.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base of ChargerZaltaLioActivity that holds the component manager and injects the
 * activity once a context is available.
 */
public abstract class ChargerZaltaLioBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {

  /**
   * Stays null unless the application implements XG.b_2, which is why onDestroy checks it.
   */
  private UG.h_2 viewModelHolder;
  /**
   * Volatile so that a reference one thread publishes is seen fully built by the others.
   */
  private volatile UG.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  ChargerZaltaLioBaseActivity() {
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

  /**
   * Double-checked locking ensures at most one component manager per activity, created on first
   * use.
   */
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

  protected UG.a_2 createComponentManager() {
    return new UG.a_2(this);
  }

  /**
   * The flag is set before inject, so a repeated or re-entrant callback does nothing.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ChargerZaltaLioInjector) Z3()).inject((ChargerZaltaLioActivity) XG.d_2.a(this));
    }
  }
}

package com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation;

import base.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base of ChargerEvleViaActivity that holds the component manager and injects the
 * activity once a context is available.
 */
public abstract class ChargerEvleViaBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {

  /**
   * Stays null unless the application implements XG.b_2, hence the check in onDestroy.
   */
  private UG.h_2 viewModelHolder;
  private volatile UG.a_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectActivity so injection happens at most once per instance.
   */
  private boolean injected = false;

  /**
   * Package-private, so only same-package classes can subclass. The listener is registered before
   * creation.
   */
  ChargerEvleViaBaseActivity() {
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
   * Double-checked locking on the volatile field yields a single component manager per activity.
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
   * Set before inject, so a repeated callback skips injection. The casts fail at runtime if the
   * types don't match.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ChargerEvleViaInjector) Z3()).inject((ChargerEvleViaActivity) XG.d_2.a(this));
    }
  }
}

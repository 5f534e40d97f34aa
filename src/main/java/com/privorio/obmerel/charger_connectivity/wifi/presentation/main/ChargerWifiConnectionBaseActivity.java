package com.privorio.obmerel.charger_connectivity.wifi.presentation.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of ChargerWifiConnectionActivity that holds the component manager and injects the
 * activity once a context is available.
 */
public abstract class ChargerWifiConnectionBaseActivity extends AppCompatActivity implements XG.b_2 {
  /**
   * Null unless the application implements XG.b_2, hence the null check in onDestroy.
   */
  private UG.h_2 viewModelHolder;
  private volatile UG.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * The package-private constructor means only same-package classes can subclass. It registers the
   * listener before creation.
   */
  ChargerWifiConnectionBaseActivity() {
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
   * Double-checked locking on a volatile field creates at most one component manager, even across
   * threads.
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

  /**
   * Protected so subclasses can supply another manager; getComponentManager calls it at most once.
   */
  protected UG.a_2 createComponentManager() {
    return new UG.a_2(this);
  }

  /**
   * Set before inject, so repeated context callbacks inject only once per instance.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ChargerWifiConnectionInjector) Z3())
              .inject((ChargerWifiConnectionActivity) XG.d_2.a(this));
    }
  }
}

package com.privorio.add_charger_onboarding.presentation.connection_success;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base activity that injects the dependencies of ChargerConnectedSuccessBluetoothActivity.
 */
public abstract class ChargerConnectedSuccessBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2  {
  /**
   * Package-private, so subclasses must live here. Registering the listener now means injection
   * fires when the context arrives, before fields are used.
   */
  ChargerConnectedSuccessBaseActivity() {
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile UG.a_2 componentManager;

  /**
   * Dedicated lock, so nothing else that synchronizes on the activity can block manager creation.
   */
  private final Object componentLock = new Object();

  /**
   * Assigned only when the application implements XG.b_2; otherwise stays null.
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
      // Called after super.onCreate so the default creation extras are available.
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
    // Final so injectActivity always casts the manager's object, not a subclass replacement.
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
      // Guarded because componentHolder may never have been set.
      componentHolder.a();
    }
  }

  public final UG.a_2 getComponentManager() {
    // The volatile field plus the second check under the lock keep createComponentManager to a
    // single call per activity.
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
    // Overrides must not call getComponentManager, which would recurse while the field is null.
    return new UG.a_2(this);
  }

  protected void injectActivity() {
    // Injects only once.
    if (!injected) {
      // Flag first: a reentrant call skips injection, and a failed inject is not attempted again.
      injected = true;
      ((ChargerConnectedSuccessBluetoothInjector) Z3())
          .inject((ChargerConnectedSuccessBluetoothActivity) XG.d_2.a(this));
    }
  }

  private boolean injected = false;
}

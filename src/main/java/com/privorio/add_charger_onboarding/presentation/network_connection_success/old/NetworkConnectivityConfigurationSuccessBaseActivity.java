package com.privorio.add_charger_onboarding.presentation.network_connection_success.old;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base activity that injects the dependencies of NetworkConnectivityConfigurationSuccessActivity.
 */
public abstract class NetworkConnectivityConfigurationSuccessBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2  {
  /**
   * Package-private constructor; the context listener it registers triggers injection once the
   * activity has a context.
   */
  NetworkConnectivityConfigurationSuccessBaseActivity() {
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile UG.a_2 componentManager;

  /**
   * Private monitor, so outside locking on the activity cannot interfere with manager creation.
   */
  private final Object componentLock = new Object();

  /**
   * Null unless the application implements XG.b_2.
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
      // Must follow super.onCreate so the activity is attached before its creation extras are
      // read.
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
    // Final, because injectActivity depends on this exact object implementing the injector
    // interface.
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
      // Skipped when componentHolder was never assigned.
      componentHolder.a();
    }
  }

  public final UG.a_2 getComponentManager() {
    // The volatile read avoids locking once the manager exists; the inner check stops two threads
    // from both creating it.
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
    // Runs at most once per instance; calling getComponentManager from an override would recurse.
    return new UG.a_2(this);
  }

  protected void injectActivity() {
    // Injects only once.
    if (!injected) {
      // Marked before injecting, so reentry is a no-op and a thrown inject is never repeated.
      injected = true;
      ((NetworkConnectivityConfigurationSuccessInjector) Z3())
          .inject((NetworkConnectivityConfigurationSuccessActivity) XG.d_2.a(this));
    }
  }

  private boolean injected = false;
}

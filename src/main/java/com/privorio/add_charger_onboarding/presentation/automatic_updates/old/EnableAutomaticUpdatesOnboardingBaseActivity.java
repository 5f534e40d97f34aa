package com.privorio.add_charger_onboarding.presentation.automatic_updates.old;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base activity that injects the dependencies of EnableAutomaticUpdatesOnboardingActivity.
 */
public abstract class EnableAutomaticUpdatesOnboardingBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2  {
  /**
   * Package-private, so subclasses must sit in this package. The listener is added here, before
   * any context exists, so injection runs as soon as the activity receives one.
   */
  EnableAutomaticUpdatesOnboardingBaseActivity() {
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile UG.a_2 componentManager;

  /**
   * A private lock, so code that locks on the activity itself cannot stall creation of the
   * component manager.
   */
  private final Object componentLock = new Object();

  /**
   * Stays null when the application does not implement XG.b_2; onDestroy relies on that check.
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
      // Runs after super.onCreate, once the activity is attached and its creation extras can be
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
    // Null if the application is not an XG.b_2 or onCreate never ran.
    if (componentHolder != null) {
      componentHolder.a();
    }
  }

  public final UG.a_2 getComponentManager() {
    // Double-checked locking: volatile publishes the fully built manager to other threads, and the
    // lock lets createComponentManager run at most once.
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
    // An override must not call getComponentManager: the field is still null then, so it would
    // recurse without end.
    return new UG.a_2(this);
  }

  protected void injectActivity() {
    // Injects only once.
    if (!injected) {
      // Set before inject, so a call made again during injection does nothing. If inject throws,
      // it is never retried. Both casts throw ClassCastException if Z3() or XG.d_2.a(this) returns
      // the wrong type.
      injected = true;
      ((EnableAutomaticUpdatesOnboardingInjector) Z3())
          .inject((EnableAutomaticUpdatesOnboardingActivity) XG.d_2.a(this));
    }
  }

  private boolean injected = false;
}

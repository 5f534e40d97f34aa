package com.privorio.add_charger_onboarding.presentation.onboarding_success;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base activity that injects the dependencies of OnBoardingSuccessActivity.
 */
public abstract class OnBoardingSuccessBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2  {
  /**
   * Package-private constructor; the listener it adds runs injection as soon as a context is
   * available.
   */
  OnBoardingSuccessBaseActivity() {
    registerContextListener();
  }

  // Created lazily on first access.
  private volatile UG.a_2 componentManager;

  /**
   * Separate lock object, so external synchronization on the activity cannot block this.
   */
  private final Object componentLock = new Object();

  /**
   * Remains null when the application is not an XG.b_2.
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
      // Placed after super.onCreate, once creation extras can be read.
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
    // Final so the object injectActivity casts cannot be replaced by a subclass.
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
    // componentHolder may be unset, so it is checked first.
    if (componentHolder != null) {
      componentHolder.a();
    }
  }

  public final UG.a_2 getComponentManager() {
    // Double-checked locking; volatile is required for safe publication across threads.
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
    // Called once under the lock; an override that calls getComponentManager would recurse.
    return new UG.a_2(this);
  }

  protected void injectActivity() {
    // Injects only once.
    if (!injected) {
      // Set first, so reentrant calls skip; if inject throws, injection is not retried.
      injected = true;
      ((OnBoardingSuccessInjector) Z3())
          .inject((OnBoardingSuccessActivity) XG.d_2.a(this));
    }
  }

  private boolean injected = false;
}

package com.privorio.login.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Subclasses get their fields injected exactly once, through a listener registered in the
 * constructor.
 */
public abstract class ForgotPasswordBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
  // Generated Component
  private volatile UG.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  ForgotPasswordBaseActivity() {
    // Registering before any lifecycle callback makes inject() run once a context is available,
    // before super.onCreate returns.
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new f.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object Z3() {
    return getComponentManager().Z3();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final UG.a_2 getComponentManager() {
    // The volatile read lets later calls skip the lock. The inner check stops two threads from
    // creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected UG.a_2 createComponentManager() {
    return new UG.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first, so a repeated or re-entrant call injects nothing.
      injected = true;
      // Z3() must return a ForgotPasswordActivityInjector, or this cast throws.
      ForgotPasswordActivityInjector injector = ((ForgotPasswordActivityInjector) Z3());
      injector.injectForgotPasswordActivity((ForgotPasswordActivity) XG.d_2.a(this));
    }
  }

  private UG.h_2 savedStateHelper;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Otherwise savedStateHelper stays null, which is why onDestroy checks for null.
    if (getApplication() instanceof XG.b_2) {
      savedStateHelper = getComponentManager().b();
      if (savedStateHelper.b()) {
        savedStateHelper.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHelper != null) {
      savedStateHelper.a();
    }
  }
}

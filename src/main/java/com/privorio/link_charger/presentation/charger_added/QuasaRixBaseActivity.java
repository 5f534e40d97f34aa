package com.privorio.link_charger.presentation.charger_added;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Subclasses get their fields injected exactly once, through a listener registered in the
 * constructor.
 */
public abstract class QuasaRixBaseActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
  // Generated Component
  private volatile UG.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  QuasaRixBaseActivity() {
    // Registering before any lifecycle callback makes inject() run as soon as a context is
    // available, which is before super.onCreate returns.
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
    // The volatile read lets later calls skip the lock. The second check inside stops two threads
    // from each creating a manager.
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
      // The flag is set before injecting, so a repeated or re-entrant call does nothing.
      injected = true;
      // Z3() must return a QuasaRixActivityInjector, or this cast throws.
      QuasaRixActivityInjector injector = ((QuasaRixActivityInjector) Z3());
      injector.injectQuasaRixActivity((QuasaRixActivity) XG.d_2.a(this));
    }
  }

  private UG.h_2 savedStateHelper;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // When this check fails, savedStateHelper stays null, and onDestroy guards against that.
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

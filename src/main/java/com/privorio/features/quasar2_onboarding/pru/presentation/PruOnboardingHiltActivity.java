package com.privorio.features.quasar2_onboarding.pru.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that owns the activity component and injects the subclass once a context is available.
 */
public abstract class PruOnboardingHiltActivity extends ComponentActivity implements XG.b_2 {
  /**
   * Volatile so a thread skipping the lock still sees a fully constructed component.
   */
  private volatile UG.a_2 component;

  private final Object componentLock = new Object();

  /** Holder that receives the creation extras on create and is cleared on destroy. */
  private UG.h_2 componentManager;

  private boolean injected = false;

  /**
   * Registering here guarantees the listener is in place before the one-time context-available
   * callback.
   */
  PruOnboardingHiltActivity() {
    registerInjectionListener();
  }

  /** Registers a listener to perform injection on Context availability. */
  private void registerInjectionListener() {
    addOnContextAvailableListener(
        new f.b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  private void injectIfNeeded() {
    // If the application is not an XG.b_2, componentManager stays null and onDestroy does nothing.
    if (getApplication() instanceof XG.b_2) {
      componentManager = getActivityComponent().b();
      if (componentManager.b()) {
        componentManager.c(/* extras= */ getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object Z3() {
    return getActivityComponent().Z3();
  }

  public final UG.a_2 getActivityComponent() {
    // Double-checked locking pattern: we want to minimize synchronized blocks but must guard against
    // the case where the component is null after the check.
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }

    return component;
  }

  protected UG.a_2 createComponent() {
    return new UG.a_2(/* activity= */ this);
  }

  /** Injects this activity through the generated component, only once. */
  protected void inject() {
    if (!injected) {
      // Flagged before calling the injector, so repeat callbacks never inject twice, even after a
      // failure.
      injected = true;
      ((PruOnboardingInjector) Z3()).injectActivity((PowerRecoveryUnitOnboardingActivity) XG.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.a(
        /* activity= */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, which has already run the injection listener.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.a();
    }
  }
}

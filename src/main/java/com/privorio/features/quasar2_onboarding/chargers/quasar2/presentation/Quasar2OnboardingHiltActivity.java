package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that owns the activity component and injects the subclass once a context is available.
 */
public abstract class Quasar2OnboardingHiltActivity extends ComponentActivity implements XG.b_2 {
  /**
   * Volatile so the double-checked read in getActivityComponent never sees a partly built
   * component.
   */
  private volatile UG.a_2 component;

  private final Object componentLock = new Object();

  /** Holder that receives the creation extras on create and is cleared on destroy. */
  private UG.h_2 componentManager;

  private boolean injected = false;

  /**
   * The listener must exist before onCreate, because the context-available callback fires only
   * once, at that point.
   */
  Quasar2OnboardingHiltActivity() {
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
    // When the application is not an XG.b_2, componentManager stays null and onDestroy skips
    // clearing it.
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
      // Set before the injector call, so a second callback does nothing even if injection throws.
      injected = true;
      ((Quasar2OnboardingInjector) Z3()).injectActivity((Quasar2OnboardingActivity) XG.d_2.a(this));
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
    // Runs after super.onCreate, by which point the context listener has already injected this
    // activity.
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

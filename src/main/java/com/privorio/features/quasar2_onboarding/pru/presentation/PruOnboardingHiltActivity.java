package com.privorio.features.quasar2_onboarding.pru.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that owns the activity component and injects the subclass once a context is available.
 */
public abstract class PruOnboardingHiltActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so a thread skipping the lock still sees a fully constructed component.
   */
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  /** Holder that receives the creation extras on create and is cleared on destroy. */
  private SavedStateHandleHolder savedStateHandleHolder;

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
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void injectIfNeeded() {
    // If the application is not a GeneratedComponentManager, savedStateHandleHolder stays null and onDestroy does nothing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getActivityComponent().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(/* extras= */ getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponent().generatedComponent();
  }

  public final ActivityComponentManager getActivityComponent() {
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

  protected ActivityComponentManager createComponent() {
    return new ActivityComponentManager(/* activity= */ this);
  }

  /** Injects this activity through the generated component, only once. */
  protected void inject() {
    if (!injected) {
      // Flagged before calling the injector, so repeat callbacks never inject twice, even after a
      // failure.
      injected = true;
      ((PruOnboardingInjector) generatedComponent()).injectActivity((PowerRecoveryUnitOnboardingActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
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
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

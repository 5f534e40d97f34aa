package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation;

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
public abstract class Quasar2OnboardingHiltActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked read in getActivityComponent never sees a partly built
   * component.
   */
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  /** Holder that receives the creation extras on create and is cleared on destroy. */
  private SavedStateHandleHolder savedStateHandleHolder;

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
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void injectIfNeeded() {
    // When the application is not a GeneratedComponentManager, savedStateHandleHolder stays null and onDestroy skips
    // clearing it.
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
      // Set before the injector call, so a second callback does nothing even if injection throws.
      injected = true;
      ((Quasar2OnboardingInjector) generatedComponent()).injectActivity((Quasar2OnboardingActivity) UnsafeCasts.unsafeCast(this));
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
    // Runs after super.onCreate, by which point the context listener has already injected this
    // activity.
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

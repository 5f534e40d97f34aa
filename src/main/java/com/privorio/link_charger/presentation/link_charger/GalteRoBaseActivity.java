/*
 * Base for GalteRoActivity, an AppCompatActivity, that performs Hilt-style field injection once
 * per instance. A listener added in the constructor calls inject() when the context becomes
 * available. inject() pulls the generated component from a lazily created, double-checked
 * ActivityComponentManager and passes the subclass to it through GalteRoActivityInjector. onCreate
 * prepares the manager's saved-state holder for view models, and onDestroy clears it.
 */
package com.privorio.link_charger.presentation.link_charger;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GalteRoBaseActivity extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManager<Object> {
  // Generated Component
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  GalteRoBaseActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    // androidx dispatches context-available callbacks at the start of ComponentActivity.onCreate,
    // so fields are injected before any code that follows super.onCreate in a subclass.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory serves Hilt view models and delegates other view-model classes to
    // the superclass default factory passed in.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager getComponentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // generatedComponent() must return a GalteRoActivityInjector, or this cast throws.
      GalteRoActivityInjector injector = ((GalteRoActivityInjector) generatedComponent());
      injector.injectGalteRoActivity((GalteRoActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHelper;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // When the application is not a generated component manager, the holder stays null and
    // onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHelper = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHelper.isInvalid()) {
        savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHelper != null) {
      savedStateHelper.clear();
    }
  }
}

/*
 * Hilt base class for SignUpActivity. Its constructor registers a context listener that injects
 * fields once, through a component manager created lazily and only once. onCreate then fetches the
 * SavedStateHandleHolder when the application takes part in component generation, supplies the
 * default view-model creation extras if the holder is not yet valid, and onDestroy clears it. View
 * models come from Hilt's activity factory, wrapped around the default one.
 */
package com.privorio.signup.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SignUpBaseActivity<Binding extends ViewBinding> extends app.base2.BaseActivity<Binding> implements GeneratedComponentManager {
  /**
   * Created on first use by componentManager(); volatile for the unlocked read in the
   * double-checked pattern.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectOnce so a second context-available event does not inject again.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHelper;

  SignUpBaseActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void inject() {
    // When the application is not a GeneratedComponentManager this does nothing, leaving
    // savedStateHelper null, so onDestroy skips the clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHelper = componentManager().getSavedStateHandleHolder();
      if (savedStateHelper.isInvalid()) {
        savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are created through the activity component, and the superclass factory
    // serves as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHelper != null) {
      savedStateHelper.clear();
    }
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // Set before the inject call, so a re-entrant call made during injection returns early
      // instead of injecting twice.
      injected = true;
      ((SignUpActivityInjector) generatedComponent()).inject(UnsafeCasts.<SignUpActivity>unsafeCast(this));
    }
  }
}

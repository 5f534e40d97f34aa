/*
 * Base for QuasaRixActivity that adds Hilt-style field injection to a BaseActivity parameterised
 * by a ViewBinding type. The constructor registers a context-available listener that calls
 * inject(). inject() asks a lazily built ActivityComponentManager for the generated component and
 * passes the concrete subclass to QuasaRixActivityInjector. The same manager supplies the
 * saved-state holder that onCreate prepares and onDestroy clears. View models come from a factory
 * wrapped around the superclass default.
 */
package com.privorio.link_charger.presentation.charger_added;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class QuasaRixBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object> {
  // Generated Component
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only subclasses in this package can extend it. Registering here puts the
   * listener in place before the activity's context arrives.
   */
  QuasaRixBaseActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager getComponentManager() {
    // The volatile read skips the lock once the manager exists. The second check inside the lock
    // stops two racing threads from each creating one.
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
      // Setting the flag first means repeated calls, from the listener or from subclasses, perform
      // the injection at most once.
      injected = true;
      // generatedComponent() must return a QuasaRixActivityInjector, or this cast throws.
      QuasaRixActivityInjector injector = ((QuasaRixActivityInjector) generatedComponent());
      // The cast to QuasaRixActivity throws ClassCastException if this instance is some other
      // subclass.
      injector.injectQuasaRixActivity((QuasaRixActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHelper;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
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

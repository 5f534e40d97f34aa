package com.privorio.obmerel.charger_firmware_update.presentation.firmware.update;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import firmware.FirmwareActivity;

/**
 * Hilt base class that injects {@link ChargerFirmwareUpdateActivity} once its context becomes available.
 */
public abstract class FirmwareUpdateBaseActivity extends FirmwareActivity implements GeneratedComponentManager<Object> {

  /**
   * Volatile so the double-checked locking in getComponentManager never hands another thread a
   * partly built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Set before injecting, so repeated context callbacks inject at most once.
   */
  private boolean injected = false;

  /**
   * Registering here makes injection run when the context arrives, before code after
   * super.onCreate reads injected fields.
   */
  FirmwareUpdateBaseActivity() {
    super();
    _init();
  }


  private void _init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Skipped when the application is not a component manager; savedStateHandleHolder then stays null and
   * onDestroy clears nothing.
   */
  private void injectOnCreate() {
    // Hand the view model creation extras to the saved state holder when it needs them.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder componentLifecycle = getComponentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = componentLifecycle;
      // Extras are set only while the holder reports invalid; a valid holder keeps what it has.
      if (componentLifecycle.isInvalid()) {
        componentLifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Provides access to the {@link ActivityComponentManager}, creating it on first use.
   */
  public final ActivityComponentManager getComponentManager() {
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
   * Creates the {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Perform injection of the Activity (if not already injected).
   */
  protected void injectActivity() {
    // The flag is checked without a lock; the cast throws ClassCastException if the component
    // lacks the injector interface.
    if (!injected) {
      injected = true;
      ((FirmwareUpdateInjector) generatedComponent()).injectActivity(
          UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Wraps the default factory so that Hilt view models can be created.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework default is passed on, so the returned factory wraps it rather than replacing
    // it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

}

/*
 * Hilt base class for ChargerSoftwareUpdateActivity on AppCompatActivity. The constructor adds a
 * context-available listener that injects the activity's fields exactly once, using a component
 * manager that is built lazily under a lock. After super.onCreate it takes the
 * SavedStateHandleHolder from that manager, provided the application is a
 * GeneratedComponentManager, and gives it the default creation extras when the holder reports
 * itself invalid; onDestroy clears the holder. getDefaultViewModelProviderFactory routes
 * view-model creation through Hilt's activity factory.
 */
package com.privorio.software_solvefen.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ChargerSoftwareUpdateBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Built once by componentManager(); volatile so threads checking it without the lock see the
   * finished manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flips to true on the first injectOnce call and never resets, so later context events are
   * ignored.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHelper;

  ChargerSoftwareUpdateBaseActivity() {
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
    // Without a generated application component nothing is fetched, and savedStateHelper stays
    // null for onDestroy.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHelper = componentManager().getSavedStateHandleHolder();
      if (savedStateHelper.isInvalid()) {
        savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
      }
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback for view models that Hilt does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectOnce() {
    if (!injected) {
      // Marked before the cast and inject call, so a nested call during injection sees true and
      // returns.
      injected = true;
      ((ChargerSoftwareUpdateInjector) generatedComponent()).inject(UnsafeCasts.<ChargerSoftwareUpdateActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if inject never ran or the application had no generated component.
    if (savedStateHelper != null) {
      savedStateHelper.clear();
    }
  }
}

package com.privorio.obmerel.charger_connectivity.gsm.presentation.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of ChargerPriveRioActivity that holds the component manager and injects the
 * activity once a context is available.
 */
abstract class ChargerPriveRioBaseActivity extends AppCompatActivity implements XG.b_2 {

  private UG.h_2 viewModelHolder;
  private volatile UG.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Registering in the constructor puts the listener in place before the activity is created, so
   * injection runs during creation.
   */
  ChargerPriveRioBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new f.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Final, and always delegates to the component manager, which is created on the first call.
   */
  @Override
  public final Object Z3() {
    return getComponentManager().Z3();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Runs only when the application implements XG.b_2; otherwise viewModelHolder stays null.
   */
  private void injectOnCreate() {
    if (getApplication() instanceof XG.b_2) {
      viewModelHolder = getComponentManager().b();
      if (viewModelHolder.b()) {
        viewModelHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (viewModelHolder != null) {
      viewModelHolder.a();
    }
  }

  /**
   * Together with the volatile field, the lock keeps this to one component manager per activity.
   */
  public final UG.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected UG.a_2 createComponentManager() {
    return new UG.a_2(this);
  }

  /**
   * Set before inject, so a second context callback skips injection. Both casts throw
   * ClassCastException if the types don't match.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ChargerPriveRioInjector) Z3()).inject((ChargerPriveRioActivity) XG.d_2.a(this));
    }
  }
}

package com.privorio.features.chargers_group_user_management.presentation.invite_user;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Activity base that injects once from a context-available listener.
 */
abstract class InviteUserActivityBase extends AppCompatActivity implements XG.b_2 {
  private h_2 injectionHolder;

  private volatile UG.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  InviteUserActivityBase() {
    super();
    // Must be registered before onCreate runs; inject is called only from this listener, so a
    // missed event means no injection.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new f.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not an XG.b_2, since injectIfNeeded then skips assigning
    // it.
    if (injectionHolder != null) {
      injectionHolder.a();
    }
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof XG.b_2) {
      injectionHolder = getComponentManager().b();
      if (injectionHolder.b()) {
        injectionHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object Z3() {
    return getComponentManager().Z3();
  }

  public final UG.a_2 getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking creates at most one manager across threads.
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Set first, so a nested call does nothing.
    if (!injected) {
      injected = true;
      ((InviteUserInjector) Z3()).inject((InviteUserToChargersActivity) XG.d_2.a(this));
    }
  }
}

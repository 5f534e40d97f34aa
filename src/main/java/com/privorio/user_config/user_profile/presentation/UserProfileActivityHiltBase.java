package com.privorio.user_config.user_profile.presentation;

import UG.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Extends AppCompatActivity directly and takes no binding type, unlike the other HiltBase classes.
 */
public abstract class UserProfileActivityHiltBase extends AppCompatActivity
    implements
        XG.b_2 {
  private volatile UG.a_2 componentManager;

  private final Object componentLock = new Object();
  private h_2 lifecycleHandle;

  UserProfileActivityHiltBase() {
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new f.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded(){
    if (getApplication() instanceof XG.b_2) {
      // Reached only when the application implements XG.b_2. Otherwise lifecycleHandle stays null.
      lifecycleHandle = getComponentManager().b();
      if(lifecycleHandle.b()){
        lifecycleHandle.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object Z3() {
    return getComponentManager().Z3();
  }

  public final UG.a_2 getComponentManager() {
    // Double-checked locking: volatile makes the built instance visible to other threads, and it
    // is created at most once.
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
   * Creates the component manager.
   */
  protected UG.a_2 createComponentManager() {
    return new UG.a_2(this);
  }

  protected void inject() {
    // The flag is set before the call, so repeated context callbacks inject only once.
    if (!injected) {
      injected = true;
      ((UserProfileActivityInjector) Z3()).injectActivity((UserProfileActivity) XG.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the handle or never finished.
    if (lifecycleHandle != null) {
      lifecycleHandle.a();
    }
  }

  private boolean injected = false;
}

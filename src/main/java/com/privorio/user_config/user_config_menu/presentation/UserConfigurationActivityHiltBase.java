package com.privorio.user_config.user_config_menu.presentation;

import UG.h_2;
import base.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Registers injection in the constructor, so it is hooked up before any lifecycle callback can
 * fire.
 */
public abstract class UserConfigurationActivityHiltBase<Binding extends d3.a_2> extends BaseActivity<Binding>
    implements
        XG.b_2 {
  private volatile UG.a_2 componentManager;

  private final Object componentLock = new Object();
  private h_2 lifecycleHandle;

  UserConfigurationActivityHiltBase() {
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
      ((UserConfigurationActivityInjector) Z3()).injectActivity((UserConfigurationActivity) XG.d_2.a(this));
    }
  }

  private boolean injected = false;
}

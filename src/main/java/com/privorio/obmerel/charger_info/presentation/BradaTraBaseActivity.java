package com.privorio.obmerel.charger_info.presentation;

import androidx.viewbinding.ViewBinding;

import app.base2.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects the dependencies of BradaTraActivity once it has its context; its component also
 * serves the views it holds (the location picker).
 */
public abstract class BradaTraBaseActivity<Binding extends ViewBinding> extends BaseActivity<Binding>
    implements GeneratedComponentManager<Object> {
  private final ActivityComponentManager componentManager = new ActivityComponentManager(this);

  private boolean injected = false;

  BradaTraBaseActivity() {
    addOnContextAvailableListener(context -> {
      if (!injected) {
        injected = true;
        ((BradaTraInjector) generatedComponent()).inject((BradaTraActivity) UnsafeCasts.unsafeCast(this));
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}

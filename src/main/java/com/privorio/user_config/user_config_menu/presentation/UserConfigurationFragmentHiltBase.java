package com.privorio.user_config.user_config_menu.presentation;

import UG.g_2;

import XG.d_2;

import app.base2.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class UserConfigurationFragmentHiltBase<Binding extends d3.a_2> extends BaseFragment<Binding>
    implements
        XG.b_2 {
  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // Fragment.onAttach(Context) can also reach onAttach(Activity), so inject may run twice. The
    // injected flag turns the second call into a no-op.
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes when no wrapper exists yet or when g_2.d of it is this activity. Any other re-attach
    // fails with the message.
    XG.c_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    // Built only once, so later attaches reuse the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasParentContext = QG.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object Z3() {
    return getComponentManager().Z3();
  }

  // Hands out the wrapped context instead of the plain one from the host
  @Override
  public Context getContext() {
    // With no host context and no parent context, returns null instead of a wrapper.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  public final g_2 getComponentManager() {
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
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    // The flag is set before the call, so only the first attach injects.
    if (!injected) {
      injected = true;
      ((UserConfigurationFragmentInjector) Z3()).injectFragment((UserConfigurationFragment) d_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so inflated views get the context from g_2.c, not the host's.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  private boolean injected = false;
}

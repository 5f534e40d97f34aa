/*
 * Gives UserConfigurationFragment Hilt injection and a wrapped context. Both onAttach overloads
 * build the context wrapper once from the host context and then call inject(). inject() casts the
 * component from the lazily built FragmentComponentManager to UserConfigurationFragmentInjector
 * and passes this fragment, and the injected flag keeps that to a single call. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views see the wrapper
 * instead of the host context.
 */
package com.privorio.user_config.user_config_menu.presentation;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;


import app.base2.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class UserConfigurationFragmentHiltBase<Binding extends ViewBinding> extends BaseFragment<Binding>
    implements
        GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  /**
   * Set once in initContext from FragmentGetContextFix; when true, getContext keeps returning the
   * wrapper after super.getContext() becomes null.
   */
  private boolean hasParentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // If super.onAttach(context) already reached onAttach(Activity), initContext and inject find
    // their work done and return at once.
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes when no wrapper exists yet or when FragmentComponentManager.findActivity of it is this activity. Any other re-attach
    // fails with the message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Hands out the wrapped context instead of the plain one from the host
  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null; with hasParentContext false this returns
    // null, and with it true it returns the wrapper kept from attach, because the flag is only
    // ever set alongside the wrapper.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // The flag is set before the cast, so a ClassCastException from an object that is not a
    // UserConfigurationFragment leaves it true and later attaches skip injection.
    if (!injected) {
      injected = true;
      ((UserConfigurationFragmentInjector) generatedComponent()).injectFragment((UserConfigurationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // createContextWrapper is called afresh on each call, wrapping this inflater rather than
    // reusing contextWrapper.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so inflated views get the context from FragmentComponentManager.createContextWrapper, not the host's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private boolean injected = false;
}

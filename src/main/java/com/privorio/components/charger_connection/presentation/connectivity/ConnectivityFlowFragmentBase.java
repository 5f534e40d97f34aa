/*
 * Gives a fragment lazy dependency injection: when the fragment attaches, it builds a context
 * wrapper through FragmentComponentManager and then injects the fragment once, through the
 * component cast to ConnectivityFlowInjector. Both onAttach overloads create the wrapper before
 * injecting, and the injected flag turns repeat attaches into no-ops. The component manager is
 * created on first use under a lock. That one component backs getContext, the cloned layout
 * inflater and the default view model factory.
 */
package com.privorio.components.charger_connection.presentation.connectivity;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class ConnectivityFlowFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check in getComponentManager sees a manager fully published
   * by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the inject call, so a second onAttach finds it true and skips injection.
   */
  private boolean injected = false;

  /** Context wrapper to initialize lazily from component */
  private ContextWrapper contextWrapper;

  /**
   * Captured together with the wrapper; when true, getContext returns the wrapper even after the
   * fragment's own context has gone null.
   */
  private boolean hasParentContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects attaching to a different activity: a wrapper left from an earlier attach must
    // resolve to this same activity. On the first attach the wrapper is null and the check passes.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");


    ensureContextWrapper();
    injectIfNeeded();
  }

  /** Clones the inflater into the context provided by the component manager. */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  ConnectivityFlowFragmentBase() {
  }

  private void ensureContextWrapper() {
    // Both fields are set only while the wrapper is still null, so later calls keep the first
    // context and the first flag value.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super context is null; if hasParentContext is false, this returns
    // null rather than the old wrapper.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check inside the lock stops two threads that both saw null from creating two
        // managers.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass's default factory to DefaultViewModelFactories and returns the factory
    // that it builds from the fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ConnectivityFlowInjector) generatedComponent()).inject((ConnectivityFlowFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

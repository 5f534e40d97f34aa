package app.fragments;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseFragment;

/**
 * Base fragment that creates its component manager lazily, wraps its context, and injects itself
 * once when attached.
 */
public abstract class HiltFragment<Binding extends androidx.viewbinding.ViewBinding> extends BaseFragment<Binding> implements GeneratedComponentManagerHolder {

  // Context wrapper created by the component manager and returned by getContext().
  private ContextWrapper contextWrapper;

  // When false, getContext() returns null while the fragment itself has no context.
  private boolean parentContextAvailable;

  // Lazily created component manager.
  private volatile FragmentComponentManager componentManager;

  // Guards the creation of componentManager.
  private final Object componentLock = new Object();

  // Flag that prevents multiple injections.
  private boolean injected = false;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Attaching again to a different activity is rejected, because the wrapper built on the first
    // attach is kept and reused.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    // Built only once, so every later attach reuses the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      parentContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach, parentContextAvailable is still false, so this returns null instead
    // of building a wrapper from a null context.
    if (super.getContext() == null && !parentContextAvailable) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The volatile field makes a manager created by one thread fully
    // visible to others.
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
   * Creates a default component manager. Override if a custom component manager should be
   * returned.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment through the component, only once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so the second onAttach path does not inject twice. A call
      // that throws is not retried either.
      injected = true;
      ((FragmentComponentInjectable) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
    }
  }


  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone built with the context from FragmentComponentManager.createContextWrapper, leaving the inflater from super
    // unchanged.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}

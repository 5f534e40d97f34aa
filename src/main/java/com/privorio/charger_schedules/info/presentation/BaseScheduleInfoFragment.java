/*
 * Hilt base for ScheduleModeFragment over the view-binding BaseFragment. On attach it wraps the
 * host context once, records whether the getContext fix is disabled, and injects the fragment a
 * single time through a lazily created component manager. getContext and onGetLayoutInflater both
 * hand out Hilt context wrappers, so lookups and inflated views resolve through the fragment's
 * component.
 */
package com.privorio.charger_schedules.info.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseScheduleInfoFragment<Binding extends ViewBinding> extends BaseFragment<Binding> implements GeneratedComponentManager<Object> {
   private volatile FragmentComponentManager generatedComponentManager;
   private final Object componentManagerLock = new Object();
   private ContextWrapper contextWrapper;
   /**
    * True when the getContext fix is disabled. In that case getContext keeps returning the wrapper
    * even after the fragment is detached.
    */
   private boolean contextDisabled;
   private boolean injected = false;

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.injectFragment();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Fails if an earlier attach wrapped a different activity, because the wrapper and the
      // injected objects belong to that first activity.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.injectFragment();
   }

   private void initContext() {
      // The wrapper and the flag are built once, and later attaches reuse them.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.getGeneratedComponentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Example: when detached with the fix enabled, this returns null. When detached with the fix
      // disabled, it still returns the old wrapper.
      if (super.getContext() == null && !this.contextDisabled) {
         return null;
      } else {
         this.initContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager getGeneratedComponentManager() {
      if (generatedComponentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (generatedComponentManager == null) {
               generatedComponentManager = this.createComponentManager();
            }
         }
      }

      return this.generatedComponentManager;
   }

   protected void injectFragment() {
      if (!this.injected) {
         // Set first, so whichever onAttach overload runs second does not inject again. The cast
         // requires this to be a ScheduleModeFragment.
         this.injected = true;
         ((ScheduleInfoFragmentInjector) this.generatedComponent()).inject((ScheduleModeFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater around a Hilt wrapper so inflated views get the fragment-scoped
      // context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}

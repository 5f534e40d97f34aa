/*
 * Hilt base for SchedulesAddEditActivity, layered over the generic BaseActivity with a
 * view-binding type parameter. A context-available listener registered in the constructor injects
 * the activity once. It uses the component from a lazily created, double-checked component
 * manager. onCreate attaches the saved-state handle holder after the superclass runs, and
 * onDestroy clears it.
 */
package com.privorio.charger_schedules.add_edit.presentation;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseSchedulesAddEditActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object> {
   private SavedStateHandleHolder savedStateHandleHolder;
   /**
    * Created on first use in the lock-guarded block below. volatile lets the unlocked null check
    * see a manager built on another thread.
    */
   private volatile ActivityComponentManager generatedComponentManager;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   BaseSchedulesAddEditActivity() {
      registerContextListener();
   }

   private void registerContextListener() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            BaseSchedulesAddEditActivity.this.injectActivity();
         }
      });
   }

   private void attachComponentLifecycle() {
      Application app = this.getApplication();
      // Only an application that acts as a component holder yields a saved-state holder. Otherwise
      // the field stays null and onDestroy skips clearing.
      if (app instanceof GeneratedComponentManager) {
         // An invalid holder receives the default view-model creation extras.
         if ((this.savedStateHandleHolder = this.getGeneratedComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }

      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getGeneratedComponentManager().generatedComponent();
   }

   public final ActivityComponentManager getGeneratedComponentManager() {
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

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Routes view-model creation through Hilt's activity factory, wrapping the superclass
      // default.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void injectActivity() {
      if (!this.injected) {
         // Set before injecting, so a second context notification does nothing. The cast throws
         // unless this object is a SchedulesAddEditActivity.
         this.injected = true;
         ((SchedulesAddEditInjector) this.generatedComponent()).inject((SchedulesAddEditActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.attachComponentLifecycle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder lifecycle = this.savedStateHandleHolder;
      if (lifecycle != null) {
         lifecycle.clear();
      }

   }
}

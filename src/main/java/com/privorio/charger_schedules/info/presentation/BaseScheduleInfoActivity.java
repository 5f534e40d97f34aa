/*
 * Hilt base for ScheduleInfoActivity over the view-binding BaseActivity. Injection happens once,
 * triggered by a context-available listener that the constructor registers. It uses the component
 * from a component manager built lazily under a lock. After onCreate the saved-state holder is
 * attached when the application is a component holder, and onDestroy clears it if present.
 */
package com.privorio.charger_schedules.info.presentation;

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

public abstract class BaseScheduleInfoActivity<Binding extends ViewBinding> extends BaseActivity<Binding> implements GeneratedComponentManager<Object> {
   private SavedStateHandleHolder savedStateHandleHolder;
   private volatile ActivityComponentManager generatedComponentManager;
   private final Object componentManagerLock = new Object();
   /**
    * Guards injectActivity so the injector runs at most once per instance.
    */
   private boolean injected = false;

   BaseScheduleInfoActivity() {
      registerContextListener();
   }

   private void registerContextListener() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            BaseScheduleInfoActivity.this.injectActivity();
         }
      });
   }

   private void attachComponentLifecycle() {
      Application app = this.getApplication();
      // A non-component application leaves savedStateHandleHolder null, and onDestroy checks for
      // that.
      if (app instanceof GeneratedComponentManager) {
         // The holder is assigned before the validity check, and extras are set only on an invalid
         // holder.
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
      // The first null check avoids locking once the manager exists. The second check, inside the
      // lock, stops two threads from each building one.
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
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void injectActivity() {
      if (!this.injected) {
         // Throws a ClassCastException unless this instance is a ScheduleInfoActivity.
         this.injected = true;
         ((ScheduleInfoActivityInjector) this.generatedComponent()).inject((ScheduleInfoActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.attachComponentLifecycle();
   }

   @Override
   protected void onDestroy() {
      // Superclass teardown runs first, and then the holder is cleared.
      super.onDestroy();
      SavedStateHandleHolder lifecycle = this.savedStateHandleHolder;
      if (lifecycle != null) {
         lifecycle.clear();
      }

   }
}

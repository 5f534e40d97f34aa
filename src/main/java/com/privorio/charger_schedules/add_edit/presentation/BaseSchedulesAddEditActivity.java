package com.privorio.charger_schedules.add_edit.presentation;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Injects the activity once a context exists and binds component lifecycle to onCreate and
 * onDestroy.
 */
public abstract class BaseSchedulesAddEditActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
   private UG.h_2 componentManager;
   private volatile UG.a_2 generatedComponentManager;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   BaseSchedulesAddEditActivity() {
      // Registered in the constructor so injection happens inside super.onCreate, before subclass
      // fields are used.
      registerContextListener();
   }

   private void registerContextListener() {
      addOnContextAvailableListener(new f.b_2() {
         @Override
         public void a(Context context) {
            BaseSchedulesAddEditActivity.this.injectActivity();
         }
      });
   }

   private void attachComponentLifecycle() {
      Application app = this.getApplication();
      // The lifecycle is set only for an application that is a component holder. Otherwise
      // onDestroy finds null.
      if (app instanceof XG.b_2) {
         if ((this.componentManager = this.getGeneratedComponentManager().b()).b()) {
            this.componentManager.c(this.getDefaultViewModelCreationExtras());
         }

      }
   }

   @Override
   public final Object Z3() {
      return this.getGeneratedComponentManager().Z3();
   }

   public final UG.a_2 getGeneratedComponentManager() {
      // Double-checked locking: the lock is taken only while the manager is unset, and volatile
      // publishes it safely.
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

   protected UG.a_2 createComponentManager() {
      return new UG.a_2(this);
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   protected void injectActivity() {
      // Guards against a second injection if the context-available callback repeats.
      if (!this.injected) {
         this.injected = true;
         ((SchedulesAddEditInjector) this.Z3()).inject((SchedulesAddEditActivity) XG.d_2.a(this));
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
      // Null when attachComponentLifecycle skipped assignment, in which case nothing is released.
      UG.h_2 lifecycle = this.componentManager;
      if (lifecycle != null) {
         lifecycle.a();
      }

   }
}

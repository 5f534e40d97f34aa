package com.privorio.charger_schedules.info.presentation;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Injects the activity once a context exists and ties component lifecycle to onCreate and
 * onDestroy.
 */
public abstract class BaseScheduleInfoActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
   private UG.h_2 componentManager;
   private volatile UG.a_2 generatedComponentManager;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   BaseScheduleInfoActivity() {
      // Registering here means fields are injected during super.onCreate, ahead of subclass
      // onCreate code.
      registerContextListener();
   }

   private void registerContextListener() {
      addOnContextAvailableListener(new f.b_2() {
         @Override
         public void a(Context context) {
            BaseScheduleInfoActivity.this.injectActivity();
         }
      });
   }

   private void attachComponentLifecycle() {
      Application app = this.getApplication();
      // Only a component-holder application yields a lifecycle. In every other case the field
      // stays null.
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
      // Double-checked locking over volatile: at most one manager is created even across threads.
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
      // The flag makes repeated context callbacks inject only once.
      if (!this.injected) {
         this.injected = true;
         ((ScheduleInfoActivityInjector) this.Z3()).inject((ScheduleInfoActivity) XG.d_2.a(this));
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
      // Null when no lifecycle was attached, and then there is nothing to release.
      UG.h_2 lifecycle = this.componentManager;
      if (lifecycle != null) {
         lifecycle.a();
      }

   }
}

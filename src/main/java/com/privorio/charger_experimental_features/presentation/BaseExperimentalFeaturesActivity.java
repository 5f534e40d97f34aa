package com.privorio.charger_experimental_features.presentation;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injects the activity once a context exists and ties the component lifecycle to onCreate and
 * onDestroy.
 */
public abstract class BaseExperimentalFeaturesActivity extends androidx.appcompat.app.AppCompatActivity implements XG.b_2 {
   private UG.h_2 componentManager;
   private volatile UG.a_2 generatedComponentManager;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   BaseExperimentalFeaturesActivity() {
      // Registering in the constructor lets injection run during super.onCreate, before subclass
      // code that follows it.
      registerContextListener();
   }

   private void registerContextListener() {
      addOnContextAvailableListener(new f.b_2() {
         @Override
         public void a(Context context) {
            BaseExperimentalFeaturesActivity.this.injectActivity();
         }
      });
   }

   private void attachComponentLifecycle() {
      Application app = this.getApplication();
      // Only an application that is itself a component holder gets a lifecycle. Otherwise
      // componentManager stays null.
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
      // Double-checked locking. volatile makes the single created manager visible to every thread.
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
      // The flag limits injection to one run, even if the context callback fires again.
      if (!this.injected) {
         this.injected = true;
         ((ExperimentalFeaturesInjector) this.Z3()).inject((ExperimentalFeaturesActivity) XG.d_2.a(this));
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
      // Null when the application was not a component holder, and then nothing is released.
      UG.h_2 lifecycle = this.componentManager;
      if (lifecycle != null) {
         lifecycle.a();
      }

   }
}

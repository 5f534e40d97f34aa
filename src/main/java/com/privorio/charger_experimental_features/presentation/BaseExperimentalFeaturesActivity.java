/*
 * Hilt base activity that injects ExperimentalFeaturesActivity once, when its context first
 * becomes available. The constructor registers that listener, so injection runs inside
 * super.onCreate, before attachComponentLifecycle. generatedComponent and the view-model factory
 * both go through one lazily created component manager. onCreate then attaches the saved-state
 * holder, and onDestroy clears it.
 */
package com.privorio.charger_experimental_features.presentation;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseExperimentalFeaturesActivity extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManager<Object> {
   private SavedStateHandleHolder savedStateHandleHolder;
   /**
    * volatile plus the lock below gives double-checked creation. The first caller builds the
    * manager, and later callers read it without locking.
    */
   private volatile ActivityComponentManager generatedComponentManager;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   BaseExperimentalFeaturesActivity() {
      registerContextListener();
   }

   private void registerContextListener() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            BaseExperimentalFeaturesActivity.this.injectActivity();
         }
      });
   }

   private void attachComponentLifecycle() {
      Application app = this.getApplication();
      // Only an application that is itself a component holder gets a lifecycle. Otherwise
      // savedStateHandleHolder stays null.
      if (app instanceof GeneratedComponentManager) {
         // The holder is stored whether it is valid or not. Only an invalid one receives the
         // activity's default view-model creation extras.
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
      // Wraps the default factory so view models requested from this activity are built through
      // Hilt's activity factory.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void injectActivity() {
      // The flag makes repeat context notifications a no-op. The cast throws unless this instance
      // really is an ExperimentalFeaturesActivity.
      if (!this.injected) {
         this.injected = true;
         ((ExperimentalFeaturesInjector) this.generatedComponent()).inject((ExperimentalFeaturesActivity) UnsafeCasts.unsafeCast(this));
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
      // Null when the application is not a component holder, in which case nothing is cleared.
      if (lifecycle != null) {
         lifecycle.clear();
      }

   }
}

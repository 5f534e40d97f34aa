/*
 * Lets Hilt build the app's component lazily and inject the application into itself.
 * ApplicationComponentManager holds the supplier below and hands out its component through
 * generatedComponent. hiltInternalInject casts that component to PrivorioApplicationInjector and
 * injects this instance, cast as PrivorioApplication.
 */
package app.di;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.di5.PrivorioApplicationInjector;

import com.privorio.PrivorioApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PrivorioApplication. It creates the singleton component on first use and injects the
 * application once, before Application.onCreate runs.
 */
public abstract class InjectingApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * Runs only when the manager first needs the component; the context module gets this application
   * as its context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder()
          .applicationContextModule(new ApplicationContextModule(InjectingApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before Application.onCreate, so the fields are set once a subclass's
    // super.onCreate() returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag is set before injecting, so any later call does nothing.
    if (!injected) {
      injected = true;
      ((PrivorioApplicationInjector) generatedComponent()).inject(UnsafeCasts.<PrivorioApplication>unsafeCast(this));
    }
  }
}

package com.privorio.issue_report.presentation.container;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

/**
 * Base activity that owns the activity component and injects the subclass once a context is available.
 */
public abstract class BaseContainerActivity<Binding extends d3.a_2> extends BaseActivity<Binding> implements XG.b_2 {
  /**
   * Volatile so the unlocked first check never observes a half-built component.
   */
  private volatile UG.a_2 component;

  private final Object componentLock = new Object();

  /** Holder that receives the creation extras on create and is cleared on destroy. */
  private UG.h_2 componentManager;

  private boolean injected = false;

  /**
   * The listener is added before any context exists, so the first availability callback triggers
   * injection.
   */
  BaseContainerActivity() {
    registerInjectionListener();
  }

  /** Registers a listener to perform injection on Context availability. */
  private void registerInjectionListener() {
    addOnContextAvailableListener(
        new f.b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  private void injectIfNeeded() {
    // When the application is not an XG.b_2, componentManager stays null and onDestroy skips
    // clearing it.
    if (getApplication() instanceof XG.b_2) {
      componentManager = getActivityComponent().b();
      if (componentManager.b()) {
        componentManager.c(/* extras= */ getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object Z3() {
    return getActivityComponent().Z3();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return TG.a_2.a(
        /* activity= */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate; injection has already happened through the context listener.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.a();
    }
  }

  public final UG.a_2 getActivityComponent() {
    // Double-checked locking pattern: we want to minimize synchronized blocks but must guard against
    // the case where the component is null after the check.
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }

    return component;
  }

  protected UG.a_2 createComponent() {
    return new UG.a_2(/* activity= */ this);
  }

  /** Injects this activity through the generated component, only once. */
  protected void inject() {
    if (!injected) {
      // Marked first, so a repeated callback or a failed injection never leads to a second inject.
      injected = true;
      ((IssueReportContainerInjector) Z3()).injectActivity((IssueReportContainerActivity) XG.d_2.a(this));
    }
  }
}

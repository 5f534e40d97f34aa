package com.privorio.obmerel.charger_connectivity.commons.presentation;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ZalriNorConfigActivity: the MVP base's component manager and injection, with the
 * connection type read before the views are bound and its own injector.
 */
public abstract class BaseConnectionConfigActivity<Binding extends ViewBinding> extends BaseMvpActivity<Binding> {

  /**
   * Package-private, so only classes in this package can extend it.
   */
  BaseConnectionConfigActivity() {
  }

  /**
   * Reads the connection type the screen was opened for.
   */
  public abstract void initConnectionType();

  /**
   * initViews runs after initConnectionType, so the views can depend on the type.
   */
  @Override
  public void onViewReady() {
    initConnectionType();
    initViews();
  }

  @Override
  void injectInto(Object component) {
    ((ZalriNorConfigInjector) component).inject((ZalriNorConfigActivity) UnsafeCasts.unsafeCast(this));
  }
}

/*
 * Assigns the given presenter to the activity's presenter field, overwriting any earlier value.
 */
package com.privorio.user_config.contracts.presentation;

public final class ContractsFieldInjector {
  public static void setViewModel(ContractsActivity activity,
      ContractsPresenter presenter) {
    activity.presenter = presenter;
  }
}

/*
 * Stores the given presenter in the activity's presenter field, replacing any earlier one.
 */
package com.privorio.user_config.contracts.presentation;

public final class ContractDetailsFieldInjector {
  public static void setViewModel(ContractDetailsActivity activity,
      ContractDetailsPresenter presenter) {
    activity.presenter = presenter;
  }
}

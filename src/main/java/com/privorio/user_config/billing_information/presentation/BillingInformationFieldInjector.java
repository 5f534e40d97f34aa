/*
 * Assigns the given presenter to the activity's presenter field, replacing any earlier value.
 */
package com.privorio.user_config.billing_information.presentation;

public final class BillingInformationFieldInjector {
  public static void setViewModel(
      BillingInformationActivity activity, BillingInformationPresenter presenter) {
    activity.presenter = presenter;
  }
}

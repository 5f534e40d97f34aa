/*
 * Contract the base activity calls on its component to inject this activity.
 */
package com.privorio.user_config.billing_information.presentation;

public interface BillingInformationActivityInjector {
  void inject(BillingInformationActivity activity);
}

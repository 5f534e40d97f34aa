/*
 * Static helper that stores the given presenter in the activity's presenter field, overwriting any
 * earlier value.
 */
package com.privorio.add_charger_onboarding.presentation.automatic_updates.old;

public final class EnableAutomaticUpdatesOnboardingActivityInjector {
  public static void injectPresenter(EnableAutomaticUpdatesOnboardingActivity instance,
      EnableAutomaticUpdatesOnboardingPresenter presenter) {
    instance.presenter = presenter;
  }
}

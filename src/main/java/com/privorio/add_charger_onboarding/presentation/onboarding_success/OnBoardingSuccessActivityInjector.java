/*
 * Static setters that place a presenter and a ZalraRiaIntentFactory into fields of
 * OnBoardingSuccessActivity, overwriting each field with the given argument on every call.
 */
package com.privorio.add_charger_onboarding.presentation.onboarding_success;

import com.privorio.solroria.presentation.ZalraRiaIntentFactory;

public final class OnBoardingSuccessActivityInjector {
  public static void injectPresenter(OnBoardingSuccessActivity instance,
      OnBoardingSuccessPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Named for a presenter, but it assigns zalraRiaScreenFactory.
   */
  public static void injectZalraRiaPresenter(OnBoardingSuccessActivity instance,
      ZalraRiaIntentFactory zalraRiaScreenFactory) {
    instance.zalraRiaScreenFactory = zalraRiaScreenFactory;
  }
}

/*
 * Static setters that write a presenter and a ZalraRiaIntentFactory directly into fields of
 * NetworkConnectivityConfigurationSuccessActivity; every call replaces the field's current value
 * with the argument as given.
 */
package com.privorio.add_charger_onboarding.presentation.network_connection_success.old;

import com.privorio.solroria.presentation.ZalraRiaIntentFactory;

public final class NetworkConnectivityConfigurationSuccessActivityInjector {
  public static void injectPresenter(NetworkConnectivityConfigurationSuccessActivity instance,
      NetworkConnectivityConfigurationSuccessPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Despite the name, this stores the ZalraRiaIntentFactory in zalraRiaScreenFactory.
   */
  public static void injectZalraRiaPresenter(NetworkConnectivityConfigurationSuccessActivity instance,
      ZalraRiaIntentFactory zalraRiaScreenFactory) {
    instance.zalraRiaScreenFactory = zalraRiaScreenFactory;
  }
}

/*
 * Static setters that copy a presenter and a ZalraRiaIntentFactory straight into fields of
 * ChargerConnectedSuccessBluetoothActivity; each call overwrites the field with whatever value it
 * is given.
 */
package com.privorio.add_charger_onboarding.presentation.connection_success;

import com.privorio.solroria.presentation.ZalraRiaIntentFactory;

public final class ChargerConnectedSuccessBluetoothActivityInjector {
  public static void injectPresenter(ChargerConnectedSuccessBluetoothActivity instance,
      ChargerConnectedSuccessBluetoothPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The method name says presenter, but it sets the zalraRiaScreenFactory field.
   */
  public static void injectZalraRiaPresenter(ChargerConnectedSuccessBluetoothActivity instance,
      ZalraRiaIntentFactory zalraRiaScreenFactory) {
    instance.zalraRiaScreenFactory = zalraRiaScreenFactory;
  }
}

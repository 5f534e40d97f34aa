/*
 * Assigns injected values directly into a QuasaRixActivity's fields, with one static setter per
 * field; direct assignment requires those fields to be non-private.
 */
package com.privorio.link_charger.presentation.charger_added;

import com.privorio.solroria.presentation.ZalraRiaIntentFactory;

public final class QuasaRixFieldInjector {
  public static void setZalraRiaScreenFactory(QuasaRixActivity instance,
      ZalraRiaIntentFactory zalraRiaScreenFactory) {
    instance.zalraRiaScreenFactory = zalraRiaScreenFactory;
  }

  public static void setPresenter(QuasaRixActivity instance, QuasaRixPresenter presenter) {
    instance.presenter = presenter;
  }
}

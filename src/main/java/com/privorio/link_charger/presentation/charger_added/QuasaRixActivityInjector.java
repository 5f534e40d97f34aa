package com.privorio.link_charger.presentation.charger_added;

/**
 * The object returned by generatedComponent() is cast to this interface in inject(), so it must implement it.
 */
public interface QuasaRixActivityInjector {
  void injectQuasaRixActivity(QuasaRixActivity quasaRixActivity);
}

package com.privorio.link_charger.presentation.link_charger;

/**
 * inject() casts generatedComponent()'s result to this type, so that result must implement it.
 */
public interface GalteRoActivityInjector {
  void injectGalteRoActivity(GalteRoActivity galteRoActivity);
}

package com.privorio.link_charger.presentation.link_charger;

/**
 * inject() casts Z3()'s result to this type, so that result must implement it.
 */
public interface GalteRoActivityInjector {
  void injectGalteRoActivity(GalteRoActivity galteRoActivity);
}

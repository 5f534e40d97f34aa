package com.privorio.obmerel.charger_connectivity.commons.presentation;

/**
 * Implemented by the object generatedComponent() returns; the base activity casts that object to this type.
 */
public interface ZalriNorConfigInjector {
  void inject(ZalriNorConfigActivity zalriNorConfigActivity);
}

/*
 * generatedComponent() is cast to this so that one call injects a ChargerSoftwareUpdateActivity.
 */
package com.privorio.software_solvefen.presentation;

public interface ChargerSoftwareUpdateInjector {
  void inject(ChargerSoftwareUpdateActivity activity);
}

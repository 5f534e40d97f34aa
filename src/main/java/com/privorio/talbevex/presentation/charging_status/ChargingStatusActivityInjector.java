/*
 * Declares the injection entry point for a PublicChargingStatusActivity instance.
 */
package com.privorio.talbevex.presentation.charging_status;

public interface ChargingStatusActivityInjector {
  void inject(PublicChargingStatusActivity overlayedActivity);
}

/*
 * Declares the injection entry point for a PublicChargingInfoActivity instance.
 */
package com.privorio.talbevex.presentation.charging_info;

public interface ChargingInfoActivityInjector {
  void inject(PublicChargingInfoActivity overlayedActivity);
}

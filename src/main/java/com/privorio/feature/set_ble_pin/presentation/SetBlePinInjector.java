package com.privorio.feature.set_ble_pin.presentation;

/**
 * SetBlePinActivityBase casts the result of generatedComponent() to this type to inject the activity.
 */
public interface SetBlePinInjector {
  void inject(IncreaseChargerEvnoRelActivity increaseChargerEvnoRelActivity);
}

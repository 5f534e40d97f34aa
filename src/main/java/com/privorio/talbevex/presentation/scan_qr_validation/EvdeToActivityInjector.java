/*
 * The contract the activity component implements to fill EvdeToActivity's fields.
 */
package com.privorio.talbevex.presentation.scan_qr_validation;

public interface EvdeToActivityInjector {
  void inject(EvdeToActivity overlayedActivity);
}

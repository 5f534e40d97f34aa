/*
 * Declares the injection entry point for a PinCodeActivity instance.
 */
package com.privorio.pin_code.presentation;

public interface PinCodeActivityInjector {
  void inject(PinCodeActivity overlayedActivity);
}

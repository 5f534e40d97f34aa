/*
 * Static setter that stores a presenter into a PinCodeActivity's field.
 */
package com.privorio.pin_code.presentation;

public final class PinCodeActivityFieldInjector {
  public static void injectActivityField(PinCodeActivity app, PinCodePresenter dependency) {
    app.presenter = dependency;
  }
}

/*
 * Assigns the given presenter to a SignUpActivity's presenter field.
 */
package com.privorio.signup.presentation;

public final class SignUpActivityFieldInjector {
  public static void injectPresenter(SignUpActivity instance, SignUpPresenter presenter) {
    instance.presenter = presenter;
  }
}

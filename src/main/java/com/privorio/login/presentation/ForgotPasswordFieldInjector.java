/*
 * Sets a ForgotPasswordActivity's presenter by direct field assignment, so that field must be
 * non-private.
 */
package com.privorio.login.presentation;

public final class ForgotPasswordFieldInjector {
  public static void setForgotPasswordPresenter(ForgotPasswordActivity instance,
      ForgotPasswordPresenter forgotPasswordPresenter) {
    instance.presenter = forgotPasswordPresenter;
  }
}

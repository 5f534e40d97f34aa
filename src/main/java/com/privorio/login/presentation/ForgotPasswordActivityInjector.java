package com.privorio.login.presentation;

/**
 * inject() casts generatedComponent()'s result to this type, so that result must implement it.
 */
public interface ForgotPasswordActivityInjector {
  void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}

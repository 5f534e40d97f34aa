package com.privorio.login.presentation;

/**
 * inject() casts generatedComponent()'s result to this type, so that result must implement it.
 */
public interface EmailLoginActivityInjector {
  void injectEmailLoginActivity(EmailLoginActivity emailLoginActivity);
}

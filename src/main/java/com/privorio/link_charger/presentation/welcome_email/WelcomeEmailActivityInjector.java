package com.privorio.link_charger.presentation.welcome_email;

/**
 * inject() casts generatedComponent()'s result to this type, so that result must implement it.
 */
public interface WelcomeEmailActivityInjector {
  void injectWelcomeEmailActivity(WelcomeEmailActivity welcomeEmailActivity);
}

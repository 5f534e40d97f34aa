/*
 * The component from generatedComponent() is cast to this to inject a SignUpActivity.
 */
package com.privorio.signup.presentation;

public interface SignUpActivityInjector {
  void inject(SignUpActivity activity);
}

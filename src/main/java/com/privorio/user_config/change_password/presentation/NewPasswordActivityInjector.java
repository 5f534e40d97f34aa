/*
 * Contract the base activity calls on its component to inject this activity.
 */
package com.privorio.user_config.change_password.presentation;

public interface NewPasswordActivityInjector {
  void inject(NewPasswordActivity activity);
}

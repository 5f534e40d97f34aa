/*
 * Stores the given presenter in the activity's presenter field, overwriting any previous one.
 */
package com.privorio.user_config.change_password.presentation;

public final class NewPasswordFieldInjector {
  public static void setViewModel(NewPasswordActivity activity,
      NewPasswordPresenter presenter) {
    activity.presenter = presenter;
  }
}

/*
 * Stores the given presenter in the activity's presenter field, overwriting any previous one.
 */
package com.privorio.user_config.change_password.presentation;

public final class ChangePasswordFieldInjector {
  public static void setViewModel(ChangePasswordActivity activity, ChangePasswordPresenter presenter) {
    activity.presenter = presenter;
  }
}

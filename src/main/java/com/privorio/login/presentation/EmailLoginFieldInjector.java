/*
 * Stores an EmailLoginPresenter straight into the activity's non-private presenter field.
 */
package com.privorio.login.presentation;

public final class EmailLoginFieldInjector {
  public static void setEmailLoginPresenter(EmailLoginActivity instance,
      EmailLoginPresenter emailLoginPresenter) {
    instance.presenter = emailLoginPresenter;
  }
}

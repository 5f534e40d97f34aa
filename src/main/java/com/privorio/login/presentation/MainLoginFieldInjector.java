/*
 * Writes a MainLoginPresenter directly into the activity's non-private presenter field.
 */
package com.privorio.login.presentation;

public final class MainLoginFieldInjector {
  public static void setMainLoginPresenter(MainLoginActivity instance, MainLoginPresenter mainLoginPresenter) {
    instance.presenter = mainLoginPresenter;
  }
}

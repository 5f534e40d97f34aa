/*
 * Static setters that write a pager adapter and a presenter directly into a MainActivity's fields,
 * with no checks.
 */
package com.privorio.main.container.presentation;

public final class MainActivityFieldInjector {
  public static void injectFirstDependency(MainActivity app, MainPagerAdapter dependency) {
    app.pagerAdapter = dependency;
  }

  public static void injectSecondDependency(MainActivity app, MainPresenter dependency) {
    app.presenter = dependency;
  }
}

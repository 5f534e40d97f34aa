/*
 * Declares the injection entry point for a MainActivity instance.
 */
package com.privorio.main.container.presentation;

public interface MainContainerInjector {
  void inject(MainActivity overlayedActivity);
}

/*
 * Contract the base activity calls on its component to inject this activity.
 */
package com.privorio.user_config.contracts.presentation;

public interface ContractsActivityInjector {
  void inject(ContractsActivity activity);
}

package com.privorio.components.charger_connection.presentation.connectivity;

/**
 * ConnectivityFlowFragmentBase casts the result of generatedComponent() to this type to inject the fragment.
 */
public interface ConnectivityFlowInjector {
  void inject(ConnectivityFlowFragment connectivityFlowFragment);
}

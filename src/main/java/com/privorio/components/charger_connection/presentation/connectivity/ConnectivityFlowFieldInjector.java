package com.privorio.components.charger_connection.presentation.connectivity;

import app.navigation.CompositeNavigator;

/** An injector for {@link ConnectivityFlowFragment} */
public final class ConnectivityFlowFieldInjector {
  /**
   * Despite its name, this sets the fragment's navigator field.
   */
  public static void setFragmentAdapter(ConnectivityFlowFragment instance,
      CompositeNavigator featureNavigator) {
    instance.featureNavigator = featureNavigator;
  }

  /**
   * Sets the presenter field as given; a null instance throws.
   */
  public static void setFragmentPresenter(ConnectivityFlowFragment instance,
      ConnectivityFlowPresenter fragmentPresenter) {
    instance.presenter = fragmentPresenter;
  }
}

/*
 * Writes injected dependencies straight into a ConnectivityFlowFragment's fields, with one static
 * setter per field; each call overwrites whatever value the field held before.
 */
package com.privorio.components.charger_connection.presentation.connectivity;

import app.navigation.CompositeNavigator;

/** An injector for {@link ConnectivityFlowFragment} */
public final class ConnectivityFlowFieldInjector {
  /**
   * Sets the fragment's navigator field.
   */
  public static void setFeatureNavigator(ConnectivityFlowFragment instance,
      CompositeNavigator featureNavigator) {
    instance.featureNavigator = featureNavigator;
  }

  /**
   * Stores the presenter in the fragment's field named presenter, which is named differently from
   * this parameter.
   */
  public static void setFragmentPresenter(ConnectivityFlowFragment instance,
      ConnectivityFlowPresenter fragmentPresenter) {
    instance.presenter = fragmentPresenter;
  }
}

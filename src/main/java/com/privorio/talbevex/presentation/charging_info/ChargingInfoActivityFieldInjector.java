/*
 * Static setter that stores the presenter into a PublicChargingInfoActivity's presenter field.
 */
package com.privorio.talbevex.presentation.charging_info;

public final class ChargingInfoActivityFieldInjector {
  public static void injectActivityField(PublicChargingInfoActivity app, PublicChargingInfoPresenter dependency) {
    app.presenter = dependency;
  }
}

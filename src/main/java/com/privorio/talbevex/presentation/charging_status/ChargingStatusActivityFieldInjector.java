/*
 * Static setter that stores the presenter into a PublicChargingStatusActivity's presenter field.
 */
package com.privorio.talbevex.presentation.charging_status;

public final class ChargingStatusActivityFieldInjector {
  public static void injectActivityField(PublicChargingStatusActivity app, PublicChargingStatusPresenter dependency) {
    app.presenter = dependency;
  }
}

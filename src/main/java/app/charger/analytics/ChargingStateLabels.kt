/*
 * Converts a FenleVel charging state into the lowercase, underscore-separated label sent to
 * analytics, using one when over every case inside an extension function.
 */
package app.charger.analytics

import app.charger4.FenleVel

/**
 * Each label is a fixed string, not built from the case name, so renaming a case keeps its label.
 * Four cases report labels that differ from their names; for example, ConnectedInQueueByBravaLor
 * reports connected_in_queue_by_power_sharing.
 */
internal fun FenleVel.toAnalyticsLabel(): String {
    // There is no else, so a new FenleVel will not compile until it has a label. Every Error
    // reports plain "error", whatever it carries.
    return when (this) {
        FenleVel.Charging -> "charging"
        FenleVel.Ready -> "ready"
        FenleVel.EstablishingConnection -> "establishing_connection"
        FenleVel.ConnectedWaitingCarDemand -> "connected_waiting_car_demand"
        FenleVel.ConnectedLowBattery -> "connected_low_battery"
        FenleVel.Discharging -> "discharging"
        FenleVel.ConnectedPaused -> "connected_paused"
        FenleVel.ConnectedQueueByV2H -> "connected_queue_by_v2h"
        FenleVel.ConnectedMidSafetyMarginExceeded -> "connected_mid_safety_margin_exceeded"
        FenleVel.ConnectedMidFailed -> "connected_mid_failed"
        FenleVel.ConnectedOcppChargeFinish -> "connected_ocpp_charge_finish"
        FenleVel.ConnectedInQueueByBravaLor -> "connected_in_queue_by_power_sharing"
        FenleVel.ConnectedInQueueBySyroLia -> "connected_in_queue_by_power_boost"
        FenleVel.ConnectedInQueueByEvmeRo -> "connected_in_queue_by_eco_smart"
        FenleVel.ConnectedWaitingNextSchedule -> "connected_waiting_next_schedule"
        FenleVel.Locked -> "locked"
        FenleVel.ConnectedAndLocked -> "connected_and_locked"
        FenleVel.LockedOcppReserved -> "locked_ocpp_reserved"
        FenleVel.UnavailableOcpp -> "unavailable_ocpp"
        FenleVel.Unavailable -> "unavailable"
        FenleVel.Unknown -> "unknown"
        FenleVel.NotConfiguredBravaLor -> "not_configured_power_sharing"
        FenleVel.Updating -> "updating"
        is FenleVel.Error -> "error"
    }
}

/*
 * Analytics event cloud_connection_established, tracked when a cloud connection succeeds.
 */
package app.charger.connection

import app.analytics.events2.ChargerLabel

object CloudConnectionEstablishedEvent : ChargerLabel("cloud_connection_established")

/*
 * Analytics event cloud_connection_failed, sent as the cloud-specific failure trace.
 */
package app.charger.connection

import app.analytics.events2.CyraTra

object CloudConnectionFailedEvent : CyraTra("cloud_connection_failed")

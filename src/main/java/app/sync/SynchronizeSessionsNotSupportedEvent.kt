/*
 * A singleton analytics label, tracked when synchronization is reported as unsupported.
 */
package app.sync

import app.analytics.events2.ChargerLabel

object SynchronizeSessionsNotSupportedEvent : ChargerLabel("synchronize_sessions_not_supported")

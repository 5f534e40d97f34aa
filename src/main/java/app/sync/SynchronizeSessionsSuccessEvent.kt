/*
 * A singleton analytics label, tracked when session synchronization is reported as successful.
 */
package app.sync

import app.analytics.events2.ChargerLabel

object SynchronizeSessionsSuccessEvent : ChargerLabel("synchronize_sessions_success")

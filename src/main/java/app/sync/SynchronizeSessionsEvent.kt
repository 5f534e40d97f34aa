/*
 * A singleton analytics label; the reporter uses it for its error trace.
 */
package app.sync

import app.analytics.events2.CyraTra

object SynchronizeSessionsEvent : CyraTra("synchronize_sessions")

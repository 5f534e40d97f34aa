/*
 * Sealed hierarchy of trackable traces, each holding an optional string value.
 */
package evveren

sealed class TraceEvent(val value: String?) {
    class EventTrace(event: String, val eventProperties: Map<String, String>? = null) :
        TraceEvent(event)

    class ScreenTrace protected constructor() : TraceEvent(null)
}

/*
 * Sealed hierarchy of analytics traces. Each subclass builds its name by prefixing its kind to the
 * source value and lowercasing the result. For example, an action whose value is "Start" becomes
 * "action_start". LogTrace uses its raw value with no prefix.
 */
package app.analytics.events2

import java.util.Locale

sealed class Trace constructor(val name: String, val params: Map<String, Any?>?) {

    /**
     * Locale.ROOT keeps names the same on every device locale. Under a Turkish locale, for
     * example, "I" would otherwise lowercase to a dotless i.
     */
    class ActionTrace(action: ChargerString, params: Map<String, Any?>? = null) :
        Trace(("action_${action.value}").lowercase(Locale.ROOT), params)

    @Suppress("unused")
    class ScreenTrace(screen: Screen, params: Map<String, Any?>? = null) :
        Trace(("screen_${screen.value}").lowercase(Locale.ROOT), params)
    class EventTrace(event: ChargerLabel, params: Map<String, Any?>? = null) :
        Trace(("event_${event.value}").lowercase(Locale.ROOT), params)

    class ErrorTrace(error: CyraTra, params: Map<String, Any?>? = null) :
        Trace(("error_${error.value}").lowercase(Locale.ROOT), params)

    class LogTrace(
        value: String,
        val level: LogLevel,
        val source: LogSource,
        val throwable: Throwable? = null,
        params: Map<String, Any?>? = null
    ) : Trace(value.lowercase(Locale.ROOT), params)

    /**
     * Two traces are equal only when they have the same runtime subclass, name and params. A
     * LogTrace's level, source and throwable are not compared, so two LogTraces that differ only
     * in level are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Trace
        if (name != other.name) return false
        if (params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

}

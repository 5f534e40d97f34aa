package app.logging.mdc

import kotlinx.coroutines.ThreadContextElement
import org.slf4j.MDC
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that retains MDC (Mapped Diagnostic Context) values.
 */
class MdcContextElement(
    private val contextMap: Map<String, String>? = MDC.getCopyOfContextMap()
) : AbstractCoroutineContextElement(Key), ThreadContextElement<Map<String, String>?> {

    companion object Key : CoroutineContext.Key<MdcContextElement>

    // Installs this element's MDC map and returns the map it replaced.
    override fun updateThreadContext(context: CoroutineContext): Map<String, String>? {
        /**
         * Read before applying this element's map, so the value returned is the one that was in
         * place beforehand.
         */
        val previous = MDC.getCopyOfContextMap()
        applyContextMap(contextMap)
        return previous
    }

    // Puts back the MDC map returned by updateThreadContext.
    override fun restoreThreadContext(context: CoroutineContext, oldState: Map<String, String>?) {
        applyContextMap(oldState)
    }

    private fun applyContextMap(contextMap: Map<String, String>?) {
        // A null map takes a separate call instead of being passed to setContextMap.
        if (contextMap == null) {
            MDC.clear()
        } else {
            MDC.setContextMap(contextMap)
        }
    }
}

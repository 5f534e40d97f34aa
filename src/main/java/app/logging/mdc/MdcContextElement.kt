package app.logging.mdc

import WJ.Z0_2
import sL.f_2
import zI.a_2
import zI.i_2

/**
 * Coroutine context element that retains MDC (Mapped Diagnostic Context) values.
 */
class MdcContextElement(
    private val contextMap: Map<String, String>? = f_2.b()
) : a_2(Key), Z0_2<Map<String, String>?> {

    companion object Key : i_2.c_2<MdcContextElement>

    // Installs this element's MDC map and returns the map it replaced.
    override fun x(context: i_2): Map<String, String>? {
        /**
         * Read before applying this element's map, so the value returned is the one that was in
         * place beforehand.
         */
        val previous = f_2.b()
        applyContextMap(contextMap)
        return previous
    }

    // Puts back the MDC map returned by x.
    override fun U0(context: i_2, oldState: Map<String, String>?) {
        applyContextMap(oldState)
    }

    private fun applyContextMap(contextMap: Map<String, String>?) {
        // A null map takes a separate call instead of being passed to c.
        if (contextMap == null) {
            f_2.a()
        } else {
            f_2.c(contextMap)
        }
    }
}

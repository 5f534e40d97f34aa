package app.text.emoji

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import q1.V_2
import q1.d_2
import q1.h_2
import java.util.WeakHashMap

/**
 * Caches URL and clickable spans per annotation.
 */
class SpanCache {
    /**
     * Weak keys let entries drop once a key is no longer referenced elsewhere. Lookup uses the
     * keys' equals and hashCode.
     */
    private val linkSpans: MutableMap<d_2.c_2<h_2>, LinkSpan> = WeakHashMap()
    private val urlRangeSpans: MutableMap<d_2.c_2<h_2.b_2>, URLSpan> = WeakHashMap()
    private val annotationSpans: MutableMap<V_2, URLSpan> = WeakHashMap()

    /**
     * Retrieves a URL span cached for the URL.
     */
    fun getAnnotationSpan(urlAnnotation: V_2): URLSpan =
        annotationSpans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.a()) }

    /**
     * Retrieves a URL span cached for the range.
     */
    fun getUrlSpan(urlRange: d_2.c_2<h_2.b_2>): URLSpan =
        urlRangeSpans.getOrPut(urlRange) { URLSpan(urlRange.e().c()) }

    /**
     * Retrieves a [LinkSpan] cached for the range.
     */
    fun getClickableSpan(linkRange: d_2.c_2<h_2>): ClickableSpan =
        linkSpans.getOrPut(linkRange) { LinkSpan(linkRange.e()) }
}

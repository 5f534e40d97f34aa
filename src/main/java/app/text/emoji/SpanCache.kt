package app.text.emoji

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import java.util.WeakHashMap

/**
 * Caches URL and clickable spans per annotation.
 */
class SpanCache {
    /**
     * Weak keys let entries drop once a key is no longer referenced elsewhere. Lookup uses the
     * keys' equals and hashCode.
     */
    private val linkSpans: MutableMap<AnnotatedString.Range<LinkAnnotation>, LinkSpan> = WeakHashMap()
    private val urlRangeSpans: MutableMap<AnnotatedString.Range<LinkAnnotation.Url>, URLSpan> = WeakHashMap()
    private val annotationSpans: MutableMap<UrlAnnotation, URLSpan> = WeakHashMap()

    /**
     * Retrieves a URL span cached for the URL.
     */
    fun getAnnotationSpan(urlAnnotation: UrlAnnotation): URLSpan =
        annotationSpans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }

    /**
     * Retrieves a URL span cached for the range.
     */
    fun getUrlSpan(urlRange: AnnotatedString.Range<LinkAnnotation.Url>): URLSpan =
        urlRangeSpans.getOrPut(urlRange) { URLSpan(urlRange.item.url) }

    /**
     * Retrieves a [LinkSpan] cached for the range.
     */
    fun getClickableSpan(linkRange: AnnotatedString.Range<LinkAnnotation>): ClickableSpan =
        linkSpans.getOrPut(linkRange) { LinkSpan(linkRange.item) }
}

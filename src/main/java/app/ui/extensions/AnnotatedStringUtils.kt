package app.ui.extensions

import android.text.Spanned
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.util5.toHtml as htmlToSpanned

/**
 * Composable utility to convert an Android string resource (XML) into an AnnotatedString for Compose UI.
 * If the string contains HTML or spanable markup, the markup is preserved in the AnnotatedString.
 * Otherwise, the string is parsed as HTML.
 *
 * Example usage:
 *   val annotated = annotatedStringResource(R.string.my_html_string)
 *   Text(annotated)
 *
 * @param id The string resource ID (e.g., R.string.my_html_string)
 * @return AnnotatedString with Compose-compatible span styles
 */
@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
    // getText keeps the resource's styling tags as spans, which getString would drop. A plain
    // String result is parsed as HTML instead, so markup written escaped in the resource still
    // renders.
    val context = LocalContext.current
    // Get the CharSequence (may be spanned if HTML or Spannable)
    val text: CharSequence = context.resources.getText(id)
    // If the text is a Spannable, convert it to AnnotatedString with span mapping
    return if (text is Spanned) {
        // Use SpannedString.valueOf to ensure a Spanned instance for building AnnotatedString
        buildAnnotatedString(SpannedString.valueOf(text))
    } else {
        // Fallback: use Compose's built-in stringResource and convert HTML if present
        stringResource(id).toAnnotatedString()
    }
}

/**
 * Composable utility to convert an Android string resource (XML) with formatting args into an AnnotatedString for Compose UI.
 * The formatted string is parsed as HTML.
 *
 * Example usage:
 *   val annotated = annotatedStringResource(R.string.my_format_string, arrayOf("arg1", 2))
 *   Text(annotated)
 *
 * @param id The string resource ID (e.g., R.string.my_format_string)
 * @param formatArgs Arguments to be used for string formatting (e.g., %1$s, %2$d)
 * @return AnnotatedString with Compose-compatible span styles
 */
@Composable
fun annotatedStringResource(
    @StringRes id: Int,
    formatArgs: Array<Any>
): AnnotatedString {
    // Arguments are substituted before HTML parsing, so newlines inside them also become line
    // breaks.
    return stringResource(id, *formatArgs).toAnnotatedString()
}

/**
 * As annotatedStringResource(id, formatArgs), with the format arguments passed one by one.
 */
@Composable
fun annotatedStringResourceWithArgs(@StringRes id: Int, vararg args: Any): AnnotatedString =
    stringResource(id, *args).toAnnotatedString()

/**
 * Converts a Spanned object (e.g., from Android XML/HTML) into an AnnotatedString for Compose UI.
 * Maps URLSpan to "url" string annotations, StyleSpan to bold/italic, and color, underline and
 * strikethrough spans to span styles.
 *
 * @param urlSpanStyle Optional custom style for URLSpan (default: blue underline)
 * @param colorMapping Optional map for foreground color mapping (span color to Compose Color)
 * @return AnnotatedString with Compose-compatible span styles and annotations
 */
private fun buildAnnotatedString(
    spanned: Spanned,
    /**
     * Custom style for URLSpan (default: blue underline)
     */
    urlSpanStyle: SpanStyle = SpanStyle(
        color = Color.Blue,
        textDecoration = TextDecoration.Underline
    ),
    /**
     * Optional map for foreground color mapping (span color to Compose Color)
     */
    colorMapping: Map<Color, Color> = emptyMap()
): AnnotatedString = buildAnnotatedString {
    // Append the plain string first
    append(spanned.toString())

    // Span offsets index into the appended text, so they line up only because the plain string is
    // appended first and unchanged.
    val urlSpans = spanned.getSpans(0, spanned.length, android.text.style.URLSpan::class.java)
    val styleSpans = spanned.getSpans(0, spanned.length, android.text.style.StyleSpan::class.java)
    val colorSpans =
        spanned.getSpans(0, spanned.length, android.text.style.ForegroundColorSpan::class.java)
    val underlineSpans =
        spanned.getSpans(0, spanned.length, android.text.style.UnderlineSpan::class.java)
    val strikeSpans =
        spanned.getSpans(0, spanned.length, android.text.style.StrikethroughSpan::class.java)

    // URL (styled and annotated with "url")
    for (urlSpan in urlSpans) {
        val start = spanned.getSpanStart(urlSpan)
        val end = spanned.getSpanEnd(urlSpan)
        addStyle(urlSpanStyle, start, end)
        // Callers find the link by querying annotations tagged "url" at the clicked offset; the
        // tag string must match exactly.
        addStringAnnotation("url", urlSpan.url, start, end)
    }

    // Color
    for (colorSpan in colorSpans) {
        // Color spans are added after URL styles, so where both cover a range the explicit color
        // replaces the link color.
        val start = spanned.getSpanStart(colorSpan)
        val end = spanned.getSpanEnd(colorSpan)
        // foregroundColor is an ARGB int, and Color(Int) reads it the same way, e.g. 0xFFFF0000 is
        // opaque red. colorMapping keys must equal that Color exactly; with the default empty map
        // the color passes through.
        val androidColor = Color(colorSpan.foregroundColor)
        val composeColor = colorMapping[androidColor] ?: androidColor
        addStyle(SpanStyle(color = composeColor), start, end)
    }

    // Bold/Italic/Bold-Italic
    for (styleSpan in styleSpans) {
        val start = spanned.getSpanStart(styleSpan)
        val end = spanned.getSpanEnd(styleSpan)
        // Typeface.NORMAL and any other style value add nothing.
        when (styleSpan.style) {
            android.graphics.Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
            android.graphics.Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
            android.graphics.Typeface.BOLD_ITALIC -> addStyle(
                SpanStyle(
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Italic
                ), start, end
            )
        }
    }

    // Underline
    for (underlineSpan in underlineSpans) {
        val start = spanned.getSpanStart(underlineSpan)
        val end = spanned.getSpanEnd(underlineSpan)
        // Underline and strikethrough both set textDecoration, so they do not combine.
        addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
    }

    // Strikethrough
    for (strikeSpan in strikeSpans) {
        // Strikethrough styles come last, so where a range is also underlined or linked, the
        // line-through replaces the underline.
        val start = spanned.getSpanStart(strikeSpan)
        val end = spanned.getSpanEnd(strikeSpan)
        addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, end)
    }
}

/**
 * Converts a String (which may contain HTML) to an AnnotatedString.
 * Handles newlines for correct HTML rendering.
 *
 * This is a private extension function for internal use in this file.
 */
private fun String.toAnnotatedString(): AnnotatedString {
    // Replace newlines with <br/> for HTML compatibility
    val preprocessed = this.replace("\n", "<br/>")
    // Convert HTML string to Spanned, then to AnnotatedString
    return buildAnnotatedString(preprocessed.htmlToSpanned())
}

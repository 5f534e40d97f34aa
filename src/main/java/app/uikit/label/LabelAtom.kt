package app.uikit.label

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.StateColor
import app.uikit.compose.MaxFontScaleProvider

/**
 * Atom that shows text or annotated text.
 * @param style Style of the text
 * @param text Text or annotated text to be shown
 * @param color Color state used in Text
 * @param maxLines An optional maximum number of lines for the text to span, wrapping if necessary. If the text exceeds the given number of lines,
 * it will be truncated according to overflow.
 * @param softWrap When false, the font size ignores the system font scale
 * @param lineHeightMultiplier When set, the line height is the font size times this value
 */
@Composable
fun LabelAtom(
    text: CharSequence?,
    style: LabelStyle,
    modifier: Modifier = Modifier,
    color: StateColor = StateColor.TextPrimary,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign = TextAlign.Unspecified,
    softWrap: Boolean = true,
    fontScale: Float? = null,
    lineHeightMultiplier: Float? = null
) {
    // Null or empty text emits no Text at all, so the modifier takes no space.
    if (text.isNullOrEmpty()) return

    MaxFontScaleProvider(fontScale) {
        val base = lineHeightMultiplier?.let {
            style.textStyle.copy(lineHeight = style.textStyle.fontSize * it)
        } ?: style.textStyle
        val textStyle = if (softWrap) {
            base
        } else {
            // nonScaledSp divides by the system font scale, so after Text scales it back up the
            // size stays at the style value: 14sp at fontScale 1.3 becomes about 10.77sp and
            // renders as 14. toInt drops fractions, so 14.5sp becomes 14.
            base.copy(
                fontSize = style.textStyle.fontSize.value.toInt().nonScaledSp
            )
        }
        // A CharSequence that is neither AnnotatedString nor String draws nothing.
        when (text) {
            is AnnotatedString -> {
                Text(
                    text = text,
                    modifier = modifier,
                    color = color.color,
                    textAlign = textAlign,
                    overflow = overflow,
                    maxLines = maxLines,
                    onTextLayout = onTextLayout,
                    style = textStyle
                )
            }
            is String -> {
                Text(
                    text = text,
                    modifier = modifier,
                    color = color.color,
                    textAlign = textAlign,
                    overflow = overflow,
                    maxLines = maxLines,
                    onTextLayout = onTextLayout,
                    style = textStyle
                )
            }
        }
    }
}

val Int.nonScaledSp: TextUnit
    /**
     * Reads the current density's font scale, so this works only during composition.
     */
    @Composable get() = (this / LocalDensity.current.fontScale).sp

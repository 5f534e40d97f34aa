/*
 * Extension helpers that style TextViews for survey answers and bind HTML text. applyAnswerStyle
 * tints the existing background with the answer color at the answer-background opacity, and it
 * sets the text itself in the answer color. bindHtmlText hides the view for null or blank text and
 * makes any links in the HTML tappable.
 */
package ui.textstyle

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.text.HtmlCompat
import app.color.ColorUtils
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

fun TextView.applyAnswerStyle(colorScheme: MicroColorScheme) {
    // SRC_IN keeps the background drawable's shape and replaces its colors with the tint.
    val answerTextColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
        ColorUtils.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue),
        BlendModeCompat.SRC_IN,
    )
    background.colorFilter = answerTextColorFilter
    setTextColor(colorScheme.answer)
}

fun TextView.applyTextColors(color: Int) {
    setTextColor(color)
    setLinkTextColor(color)
}

fun TextView.bindHtmlText(text: String?) {
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    // Null becomes an empty string so fromHtml always gets input, and the view is already GONE in
    // that case.
    setText(SpannableString(HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)))
    isClickable = true
    linksClickable = true
    movementMethod = LinkMovementMethod.getInstance()
}

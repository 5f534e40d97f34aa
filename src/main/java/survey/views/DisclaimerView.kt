/*
 * Custom FrameLayout that inflates a disclaimer layout holding an icon on a background and a text
 * line. The init block looks up those three child views once. Calls to applyColorScheme retint all
 * three from a survey color scheme, and calls to setDisclaimerLabel replace the text. Both may be
 * called any number of times after construction.
 */
package survey.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.color.ColorUtils
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.answers.IdRes
import survey.answers.LayoutIds

class DisclaimerView(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrsSet, defStyleAttrs) {

    private val iconBackground: View
    private val icon: ImageView
    private val disclaimerText: TextView

    init {
        // Passing this as root attaches the inflated children to this view, so the lookups below
        // search that tree.
        val rootView = View.inflate(context, LayoutIds.SURVEY_DISCLAIMER_LAYOUT, this)
        // The !! makes construction fail at once if the layout lacks any of the expected ids.
        iconBackground = rootView.findViewById<View>(IdRes.SURVEY_DISCLAIMER_ICON_BACKGROUND)!!
        icon = rootView.findViewById<ImageView>(IdRes.SURVEY_DISCLAIMER_ICON)!!
        disclaimerText = rootView.findViewById<TextView>(IdRes.SURVEY_DISCLAIMER_TEXT)!!
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        val iconBackgroundColor = ColorUtils.withOpacity(
            colorScheme.answer,
            MicroColorControlOpacity.AnswerBackground.opacityValue,
        )
        // SRC_IN keeps the background's shape and paints it in the faded answer color, while the
        // icon below gets the full answer color.
        iconBackground.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            iconBackgroundColor,
            BlendModeCompat.SRC_IN,
        )
        icon.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            colorScheme.answer,
            BlendModeCompat.SRC_IN,
        )
        disclaimerText.setTextColor(colorScheme.answer)
    }

    fun setDisclaimerLabel(label: String?) {
        // A null label clears the text.
        disclaimerText.text = label ?: ""
    }
}

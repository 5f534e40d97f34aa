/*
 * Holds the styling helpers shared by the survey option rows. Subclasses call the create and set
 * helpers once when they are built, and call tintBackground and styleText on every bind. All
 * colours come from the MicroColorScheme that is passed in.
 */
package survey.option

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.color.ColorUtils
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import drawable.SelectionDrawables
import survey.answers.ResultUtils

open class BaseOptionViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    protected fun applyRoundedOutline(container: View) {
        // Clips the view and its children to the outline of its background drawable, so nothing
        // draws outside that shape.
        container.outlineProvider = ViewOutlineProvider.BACKGROUND
        container.clipToOutline = true
    }

    // Selected answers get the answer colour over the background, others stay untinted
    protected fun tintBackground(view: View, selected: Boolean, colorScheme: MicroColorScheme) {
        // SRC_IN keeps the background's shape and paints it in the source colour. With
        // Color.TRANSPARENT the result is fully transparent, so an unselected background is not
        // drawn.
        view.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            if (selected) colorScheme.answer else Color.TRANSPARENT,
            BlendModeCompat.SRC_IN
        )
    }

    protected fun createButtonDrawable(
        colorScheme: MicroColorScheme,
        isMultiQuestion: Boolean
    ): Drawable = SelectionDrawables.createSelectionDrawable(
        itemView.context,
        colorScheme,
        if (isMultiQuestion) MicroTalsanoSelectionType.Checkbox
        else MicroTalsanoSelectionType.Radio
    )

    protected fun createRippleDrawable(colorScheme: MicroColorScheme): RippleDrawable =
        SelectionDrawables.createRippleDrawable(colorScheme)

    protected fun setAnswerBackground(view: View, colorScheme: MicroColorScheme) {
        view.setBackgroundColor(
            ColorUtils.withOpacity(
                colorScheme.answer,
                MicroColorControlOpacity.AnswerBackground.getOpacityValue()
            )
        )
    }

    protected fun styleText(label: TextView, selected: Boolean, colorScheme: MicroColorScheme) {
        // The text appearance is applied before setTextColor because an appearance can carry its
        // own colour, which would otherwise replace the answer colour.
        TextViewCompat.setTextAppearance(
            label,
            if (selected) ResultUtils.selectedTextAppearance else ResultUtils.defaultTextAppearance
        )
        label.setTextColor(colorScheme.answer)
    }
}

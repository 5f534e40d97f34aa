/*
 * Fills one row from an IconDescription model: the icon's view id, the picture and its tint, plus
 * two texts. The row can be reused for another model by calling setIconDescription again.
 */
package icondescription

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.icon.IconDescription
import ui.binding.IconTwoLabelBinding

/**
 * One row of a cell's icon descriptions: the tinted icon, its label and its description.
 */
class IconDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become direct children of
     * this ConstraintLayout.
     */
    private val binding = IconTwoLabelBinding.inflate(LayoutInflater.from(context), this, true)

    fun setIconDescription(iconDescription: IconDescription) = with(binding) {
        // The icon view takes the id from the model, so rows built from different models can carry
        // different view ids.
        iconImage.id = iconDescription.iconId
        iconImage.setImageResource(iconDescription.icon)
        iconImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, iconDescription.iconTintColor))
        titleLabel.text = iconDescription.label
        subtitleLabel.text = iconDescription.description
        // With no description color, the subtitle keeps whatever color it already had, including a
        // color set by an earlier model.
        iconDescription.descriptionColor?.let { subtitleLabel.setTextColor(ContextCompat.getColor(context, it)) }
    }
}

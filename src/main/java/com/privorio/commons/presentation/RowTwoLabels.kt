/*
 * Row view with two labels, filled from XML attributes at inflation and changeable later. The
 * start text always goes to the binding's second label and the end text to the first.
 */
package com.privorio.commons.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.di5.StyleableAttrIds
import app.ui.binding.TwoLabelBinding
import theme.ColorRes

class RowTwoLabels @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TwoLabelBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // Reads the start and end text attributes, either of which may be null, and falls back to
        // the default text color when no color is given.
        context.obtainStyledAttributes(attrs, StyleableAttrIds.RowTwoLabelsStyleable).run {
            val textEnd = getString(StyleableAttrIds.startText)
            val textStart = getString(StyleableAttrIds.endText)
            val textColor =
                getColor(StyleableAttrIds.textColor, context.getColor(ColorRes.defaultTextColor))
            setTextColor(textColor)
            setTexts(textEnd, textStart)
            // Recycling must come after all the reads, since the typed array cannot be used once
            // it is released.
            recycle()
        }
    }

    private fun setTextColor(color: Int) {
        binding.second.setTextColor(color)
        binding.first.setTextColor(color)
    }

    /** Sets text for view
     * @param startText - text on start of row
     * @param endText - text on end of row
     */
    fun setTexts(startText: String?, endText: String?) {
        binding.second.text = startText
        binding.first.text = endText
    }

    fun setEndText(text: String) {
        binding.first.text = text
    }

    fun setStartText(text: String) {
        binding.second.text = text
    }

}

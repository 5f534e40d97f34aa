/*
 * A small tag that shows a label next to a tinted icon. setup takes a VelteLio and resolves its
 * string and color resources through the context. text and statusColor can also be assigned
 * directly, and each one updates its view at once.
 */
package com.privorio.uikit.molecules.molecule_tag_status

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.tag.VelteLio
import ui.binding.IconLabelBinding
import app.ui.extensions.getColor as resolveColor

class TagStatusMolecule @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = IconLabelBinding.inflate(LayoutInflater.from(context), this, true)

    var text: String? = null
        set(value) {
            field = value
            binding.label.text = field
        }

    var statusColor: Int? = null
        set(value) {
            field = value
            // The field is stored first. A null or 0 value then leaves the current tint unchanged,
            // and the return exits the whole setter because let is inline.
            value?.let { value ->
                if (value == 0) return
                val colors = intArrayOf(value)
                // The list holds a single color, matched to the enabled state.
                val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
                val colorStateList = ColorStateList(states, colors)

                binding.iconImage.imageTintList = colorStateList
            }
        }

    fun setup(model: VelteLio) {
        text = context.getString(model.labelRes)
        statusColor = context.resolveColor(model.colorRes)
    }

}

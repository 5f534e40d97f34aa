/*
 * Shows one grid-code row: a title plus a left and a right value, each under a fixed header.
 * During construction it reads the three texts from XML attributes into a GridCodeRowModel and
 * writes them into the inflated labels. After that, setting leftValue or rightValue changes only
 * the matching label.
 */
package com.privorio.obmerel.charger_grid_codes.regulations.presentation

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.GridCodeConfigurationRowBinding
import Hd.GridCodeRowModel
import app.di5.ResourceIds
import app.di5.StyleableAttrIds

class GridCodeConfigurationRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * declaration order; if it came after, setup would reach an uninitialized binding.
     */
    private val binding = GridCodeConfigurationRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setup(attrs)
    }

    /**
     * This initializer runs after init but assigns only the backing field, not the setter, so the
     * label keeps its XML text while the property still reads null.
     */
    var leftValue: String? = null
        set(value) {
            field = value
            binding.lblLeftValue.text = value
        }

    var rightValue: String? = null
        set(value) {
            field = value
            binding.lblRightValue.text = value
        }

    private fun setup(attrs: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrIds.GridCodeConfigurationRowView
        )

        val data = readData(styledAttributes)
        // Recycled once the model is built; the TypedArray must not be read after this.
        styledAttributes.recycle()
        bindData(data)
    }

    private fun bindData(gridCodeRowModel: GridCodeRowModel) {
        binding.lblTitle.text = gridCodeRowModel.title
        binding.lblLeftValue.text = gridCodeRowModel.leftValue
        binding.lblRightValue.text = gridCodeRowModel.rightValue
        binding.lblLeftHeader.text = context.getString(ResourceIds.grid_code_row_left_header)
        binding.lblRightHeader.text = context.getString(ResourceIds.grid_code_row_right_header)
    }

    // Falls back to an empty model when the styled attributes cannot be read
    private fun readData(styledAttributes: TypedArray): GridCodeRowModel =
        try {
            GridCodeRowModel(
                title = styledAttributes.getString(StyleableAttrIds.GridCodeConfigurationRowView_title),
                leftValue = styledAttributes.getString(StyleableAttrIds.GridCodeConfigurationRowView_leftValue),
                rightValue = styledAttributes.getString(StyleableAttrIds.GridCodeConfigurationRowView_rightValue)
            )
        } catch (e: Throwable) {
            // The message goes to standard output; the view still gets a default model, so
            // construction does not fail.
            println(e.message)
            GridCodeRowModel()
        }
}

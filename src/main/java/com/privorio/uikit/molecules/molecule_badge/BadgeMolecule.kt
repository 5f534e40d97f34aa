/*
 * Base badge view that inflates its layout into itself and gives subclasses bindModel. bindModel
 * applies a BadgeModel's border, card background color, icon and content description to the child
 * views, in that order. Each private setter also keeps the applied value in a matching field.
 */
package com.privorio.uikit.molecules.molecule_badge

import resources.DrawableRes

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import badge.BadgeModel

import ui.binding.BadgeBinding

open class BadgeMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Attaching to this view makes the badge layout's views its children at once, and because this
     * initializer runs before any subclass init block, subclasses can call bindModel there.
     */
    private val binding = BadgeBinding.inflate(LayoutInflater.from(context), this, true)

    private var withBorder = false
    private var backgroundColor: Int? = null
    private var icon: Int? = null
    private var contentDescriptor: String? = null

    protected fun bindModel(model: BadgeModel) {
        setWithBorder(model.withBorder)
        setBackgroundColor(model.backgroundColor)
        setIcon(model.icon)
        setContentDescriptor(model.contentDescriptor)
    }

    private fun setWithBorder(withBorder: Boolean) {
        if (withBorder) binding.borderView.setBackgroundResource(DrawableRes.c)
        else binding.borderView.setBackgroundResource(0)

        this.withBorder = withBorder
    }

    private fun setBackgroundColor(backgroundColor: Int?) {
        // A null color becomes transparent, so a model without a color shows no card fill.
        binding.cardView.setCardBackgroundColor(backgroundColor ?: Color.TRANSPARENT)
        this.backgroundColor = backgroundColor
    }

    private fun setIcon(icon: Int?) {
        val iconView = binding.iconView

        // Both null and Resources.ID_NULL (0) hide the icon instead of loading a resource.
        if (icon == null || icon == Resources.ID_NULL) iconView.visibility = GONE
        else {
            iconView.setImageResource(icon)
            iconView.visibility = VISIBLE
        }

        this.icon = icon
    }

    private fun setContentDescriptor(contentDescriptor: String?) {
        binding.cardView.contentDescription = contentDescriptor
        this.contentDescriptor = contentDescriptor
    }
}

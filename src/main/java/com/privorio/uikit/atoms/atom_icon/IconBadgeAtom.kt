/*
 * A small badge view that shows one icon in a ConstraintLayout and colours it by style. setStyle
 * maps each IconStyle to a pair of colour resources. applyStyleColors resolves both of them, tints
 * the icon and records the background colour in a field. The icon resource, tint and background
 * are each kept in a nullable field next to the view state.
 */
package com.privorio.uikit.atoms.atom_icon

import uikit.ColorRes
import uikit.DrawableRes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import databinding.IconBadgeBinding

class IconBadgeAtom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: IconBadgeBinding =
        IconBadgeBinding.inflate(LayoutInflater.from(context), this, true)

    private var iconResId: Int? = null
    private var tintColor: Int? = null
    private var backgroundColor: Int? = null

    private fun setIcon(resId: Int?) {
        when {
            // Null or 0 falls back to DrawableRes.fill_1, but iconResId still keeps the raw value
            // passed in.
            resId == null || resId == 0 -> binding.iconView.setImageResource(DrawableRes.fill_1)
            else -> binding.iconView.setImageResource(resId)
        }
        this.iconResId = resId
    }

    private fun setIconTintColor(color: Int?) {
        if (color != null) {
            // SRC_ATOP replaces the icon's colour while keeping its transparency; null removes the
            // filter.
            binding.iconView.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
            )
        } else {
            binding.iconView.clearColorFilter()
        }
        this.tintColor = color
    }

    private fun setStyle (style: IconStyle) {
        when(style) {
            // The mapping is not by name: Secondary takes the tertiary pair, Tertiary the
            // neutral-hover pair, and Inverse, Info and Warning use a white icon.
            IconStyle.Secondary -> applyStyleColors(ColorRes.STYLE_TERTIARY_ICON_COLOR, ColorRes.STYLE_TERTIARY_BACKGROUND_COLOR)
            IconStyle.Primary -> applyStyleColors(ColorRes.STYLE_INVERSE_ICON_COLOR, ColorRes.STYLE_INVERSE_BACKGROUND_COLOR)
            IconStyle.Success -> applyStyleColors(ColorRes.STYLE_SUCCESS_ICON_COLOR, ColorRes.STYLE_SUCCESS_BACKGROUND_COLOR)
            IconStyle.Danger -> applyStyleColors(ColorRes.STYLE_DANGER_ICON_COLOR, ColorRes.STYLE_DANGER_BACKGROUND_COLOR)
            IconStyle.Neutral -> applyStyleColors(ColorRes.STYLE_NEUTRAL_ICON_COLOR, ColorRes.STYLE_NEUTRAL_BACKGROUND_COLOR)
            IconStyle.Tertiary -> applyStyleColors(ColorRes.STYLE_NEUTRAL_HOVER_ICON_COLOR, ColorRes.STYLE_NEUTRAL_HOVER_BACKGROUND_COLOR)
            IconStyle.Inverse -> applyStyleColors(android.R.color.white, android.R.color.black)
            IconStyle.Info -> applyStyleColors(android.R.color.white, ColorRes.STYLE_INFO_BACKGROUND_COLOR)
            IconStyle.Warning -> applyStyleColors(android.R.color.white, ColorRes.STYLE_WARNING_BACKGROUND_COLOR)
        }
    }

    private fun applyStyleColors(iconTintColor: Int, backgroundColor: Int) {
        // Both arguments are colour resource ids and are resolved to colour values here.
        setIconTintColor(androidx.core.content.ContextCompat.getColor(context, iconTintColor))
        this.backgroundColor = androidx.core.content.ContextCompat.getColor(context, backgroundColor)
    }

}

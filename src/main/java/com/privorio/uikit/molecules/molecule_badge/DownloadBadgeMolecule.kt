/*
 * Badge with a fixed look: during construction, and again whenever applyDownloadStyle is called,
 * it binds a model with one fixed icon, no border and a background color taken from a color
 * resource.
 */
package com.privorio.uikit.molecules.molecule_badge

import resources.ColorRes
import resources.DrawableRes

import android.content.Context
import android.util.AttributeSet

import app.ui.extensions.getColor as getColorCompat

import badge.BadgeModel

class DownloadBadgeMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BadgeMolecule(
    context,
    attrs,
    defStyleAttr
) {

    init {
        applyDownloadStyle()
    }

    fun applyDownloadStyle() =
        bindModel(
            BadgeModel(
                icon = DrawableRes.j0,
                withBorder = false,
                backgroundColor = context.getColorCompat(ColorRes.Q)
            )
        )
}

/*
 * A text label whose text appearance comes from a LabelStyle and whose color comes from a
 * LabelColor. At construction it reads a style id and a color code from styled attributes and
 * turns them into those values. It then applies them through applyStyle, which setStyleAndColor
 * also uses at runtime. Attributes that cannot be read fall back to defaults or leave the color
 * unchanged.
 */
package com.privorio.uikit.atoms.atom_label

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import base.BaseLabelView
import res.AtomBatteryStyleable

class LabelAtom : BaseLabelView {

    private var style: LabelStyle? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setup(attrs)
    }

    /**
     * An absent attribute yields HighEmphasisOnBackground's code 1003. An exception yields null,
     * so no color is set and the appearance's color stays.
     */
    private fun readLabelColorId(style: TypedArray): Int? {
        return try {
            style.getInt(AtomBatteryStyleable.n, LabelColor.HighEmphasisOnBackground.code)
        } catch (error: Throwable) {
            println(error.message)
            null
        }
    }

    /**
     * Unlike the color, a failed read falls back to LabelStyle1201's id, so some style is always
     * applied.
     */
    private fun readStyleId(style: TypedArray): Int {
        return try {
            style.getInt(AtomBatteryStyleable.o, LabelStyle.LabelStyle1201.styleId)
        } catch (error: Throwable) {
            println(error.message)
            LabelStyle.LabelStyle1201.styleId
        }
    }

    private fun applyAttributes(style: TypedArray) {
        val labelStyle = readStyleId(style).fromId()
        val labelColorId = readLabelColorId(style)
        // findById maps an unknown code to BodyOnBackground; for example, 42 gives
        // BodyOnBackground and 1018 gives Error.
        val labelColor = labelColorId?.let { findById(it) }
        applyStyle(this, labelStyle, labelColor)
    }

    private fun applyStyle(
        view: AppCompatTextView,
        labelStyle: LabelStyle,
        labelColor: LabelColor?
    ) {
        // The appearance goes first so that an explicit color set afterwards overrides any color
        // the appearance carries.
        TextViewCompat.setTextAppearance(view, labelStyle.styleValue)
        labelColor?.let { setLabelColor(it) }
    }

    private fun setup(attrs: AttributeSet?) {
        val style = context.obtainStyledAttributes(
            attrs,
            AtomBatteryStyleable.m
        )
        applyAttributes(style)
        style.recycle()
    }

    fun setStyleAndColor(style: LabelStyle, color: LabelColor?) {
        this.style = style
        applyStyle(this, style, color)
    }

    fun setLabelColor(labelColor: LabelColor) {
        // The resource id is resolved to a color int against this view's context.
        this.setTextColor(ContextCompat.getColor(this.context, labelColor.colorRes))
    }
}

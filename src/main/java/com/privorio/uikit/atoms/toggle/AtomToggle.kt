/*
 * Radio button restyled as a text toggle: during construction it reads a style id from its XML
 * attributes, maps it to a ToggleStyle through fromId, and then applies three things in turn.
 * These are that style's text appearance, a shared centered single-line layout with padding, and a
 * background chosen by the style. An id that is unknown or cannot be read ends up as the standard
 * style.
 */
package com.privorio.uikit.atoms.toggle

import resources.AtomBatteryStyleable
import resources.Dimens
import resources.DrawableRes

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.TextViewCompat

import app.ui.extensions.getDimensionPixelOffset

class AtomToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatRadioButton(
    context,
    attrs,
    defStyleAttr
) {

    init {
        setup(attrs)
    }

    /**
     * Returns Standard's id (1001) both when the attribute is absent and when reading it throws,
     * so construction does not fail on a bad value.
     */
    private fun readStyleId(a: TypedArray): Int {
        return try {
            a.getInt(
                AtomBatteryStyleable.F,
                ToggleStyle.Standard.id
            )
        } catch (error: Throwable) {
            println(error.message)
            ToggleStyle.Standard.id
        }
    }

    private fun applyStyle(style: ToggleStyle) {
        applyStyleTint(this, style)
        applyBaseLayout()

        when (style) {
            ToggleStyle.Compact -> applyCompactBackground()
            ToggleStyle.Standard -> applyStandardBackground()
            ToggleStyle.Wide -> applyWideBackground()
        }
    }

    private fun applyBaseLayout() {
        isFocusable = true
        isClickable = true
        // Clearing the button drawable removes the radio circle, leaving only the text and the
        // background.
        buttonDrawable = null

        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END

        val paddingStart = context.getDimensionPixelOffset(Dimens.g)
        val paddingTop = context.getDimensionPixelOffset(Dimens.j)
        val paddingEnd = context.getDimensionPixelOffset(Dimens.g)
        val paddingBottom = context.getDimensionPixelOffset(Dimens.j)

        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    private fun applyStandardBackground() {
        setBackgroundResource(DrawableRes.n3)
    }

    private fun applyCompactBackground() {
        setBackgroundResource(DrawableRes.o3)
    }

    private fun applyWideBackground() {
        setBackgroundResource(DrawableRes.p3)
    }

    private fun applyStyleTint(button: AppCompatRadioButton, style: ToggleStyle) {
        TextViewCompat.setTextAppearance(button, style.value)
    }

    private fun setup(attrs: AttributeSet?) {
        // also hands back the same TypedArray, so recycle runs only after the style has been read
        // and applied.
        context.obtainStyledAttributes(attrs, AtomBatteryStyleable.E)
            .also { a ->
                applyStyle(fromId(readStyleId(a)))
            }.recycle()
    }
}

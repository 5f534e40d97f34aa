/*
 * A Material button that reads a style id and an optional icon from XML attributes when it is
 * built. It maps the id to a ButtonStyle and applies text appearance, color states, background and
 * icon for that style. startLoading swaps the icon for a spinner, and stopLoading reapplies the
 * saved style to undo it. While loading, onLayout computes a horizontal offset that centers the
 * spinner, and onDraw shifts its drawing by that offset. The style and iconOffset fields carry
 * state between these calls.
 */
package com.privorio.uikit.atoms.atom_button

import android.R.attr.state_enabled
import android.R.attr.state_pressed
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.withTranslation
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import app.ui.extensions.getDimensionPixelOffset
import theme.Colors
import theme.Dimens
import theme.Drawables
import theme.Styleable
import widgets.WidgetStyles

class ButtonAtom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Lazy, so one spinner drawable is built on the first startLoading and reused by every later
     * loading cycle, whereas each read of progressDrawable creates a new one.
     */
    private val loadingDrawable: Drawable by lazy { progressDrawable }
    /**
     * Horizontal shift in pixels applied in onDraw; onLayout recomputes it and leaves it at zero
     * unless the button is loading.
     */
    private var iconOffset: Float = 0f
    /**
     * Last config passed to applyStyle, which stopLoading reapplies; the init block sets it during
     * construction.
     */
    private var style: ButtonConfigModel? = null

    /**
     * The style attribute defaults to PrimaryStyle's id (1000), and the icon to -1, meaning no
     * icon. Any exception is printed and replaced by the default config: primary style with no
     * icon.
     */
    private fun TypedArray.readStyle(): ButtonConfigModel {
        return try {
            ButtonConfigModel(
                style = getInt(Styleable.compound_button_basic_style_android_style, ButtonStyle.PrimaryStyle.styleId).styleFromId(),
                iconResId = getResourceId(Styleable.compound_button_basic_style_android_icon, -1)
            )
        } catch (throwable: Throwable) {
            println(throwable.message)
            ButtonConfigModel()
        }
    }

    /**
     * Loading is detected by the icon's type rather than a flag, so applyStyle ends it because
     * applyBaseStyle sets icon to null.
     */
    private val isLoading: Boolean get() = icon is IndeterminateDrawable<*>

    /**
     * Builds a new indeterminate circular drawable on every access, colored with
     * DefaultSwitchColor and given setVisible(true, true) before it is returned.
     */
    private val progressDrawable: Drawable get() {
        val progressDrawable =
            CircularProgressIndicatorSpec(context, null, 0, WidgetStyles.Widget_App_CircularProgressIndicator_Spinner).apply {
                indicatorColors = intArrayOf(ContextCompat.getColor(context, Colors.DefaultSwitchColor))
            }
        return IndeterminateDrawable.createCircularDrawable(context.applicationContext, progressDrawable).apply {
            setVisible(true, true)
        }
    }

    init {
        setup(attrs)
    }

    fun resetPadding() {
        setPadding(0, 0, 0, 0)
    }

    private fun setup(attrs: AttributeSet?) {
        // With null attrs, no attribute values are found and the defaults yield a primary button
        // without an icon.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.compound_button_basic_style)
        applyStyle(typedArray.readStyle())
        typedArray.recycle()
    }

    /**
     * Order matters: the text appearance goes first, then applyBaseStyle resets the icon, gravity
     * and padding, then the branch sets colors and background, so the branch overrides anything
     * the text appearance set. Outline and Tonal ignore iconResId and always show their fixed
     * arrow icons.
     */
    fun applyStyle(buttonStyle: ButtonConfigModel) {
        this.style = buttonStyle
        applyStyleTint(this, buttonStyle.style)
        applyBaseStyle()
        when (buttonStyle.style) {
            ButtonStyle.PrimaryStyle -> applyPrimaryStyle(buttonStyle.iconResId)
            ButtonStyle.SecondaryStyle -> applySecondaryStyle(buttonStyle.iconResId)
            ButtonStyle.IconStyle -> applyIconStyle(buttonStyle.iconResId)
            ButtonStyle.OutlineStyle -> applyOutlineStyle()
            ButtonStyle.TonalStyle -> applyTonalStyle()
            ButtonStyle.TextStyle -> applyTextStyle(buttonStyle.iconResId)
            ButtonStyle.InverseStyle -> applyInverseStyle(buttonStyle.iconResId)
        }
    }

    /**
     * Resets the properties shared by all styles so that switching style or leaving the loading
     * state does not keep the previous icon, gravity or padding.
     */
    private fun applyBaseStyle() {
        isFocusable = true
        isClickable = true
        icon = null
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        minHeight = context.getDimensionPixelOffset(Dimens.ButtonHeight)

        // Disable text uppercasing
        isAllCaps = false

        // Padding
        context.apply {
            setPadding(
                getDimensionPixelOffset(Dimens.Space16),
                getDimensionPixelOffset(Dimens.Space8),
                getDimensionPixelOffset(Dimens.Space16),
                getDimensionPixelOffset(Dimens.Space8)
            )
        }
    }

    /**
     * Primary keeps its background drawable with a Brand600 tint. Other styles switch to the
     * loading background and clear the tint list so that drawable shows its own colors. The icon
     * sits at text start with start-aligned gravity, and onLayout then moves it toward the center.
     */
    private fun applyLoadingStyle() {
        applyTextColorResource(this, Colors.DefaultSwitchColor)
        if (style?.style == ButtonStyle.PrimaryStyle) {
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, Colors.Brand600))
        } else {
            backgroundTintList = null
            setBackgroundResource(Drawables.wb_button_loading_background)
        }
        icon = loadingDrawable
        iconPadding = context.resources.getDimensionPixelOffset(Dimens.Space2)
        iconGravity = ICON_GRAVITY_TEXT_START
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    private fun applyTextStyle(@DrawableRes iconResId: Int) {
        applyTextColorResource(this, Colors.Primary600)
        setBackgroundResource(Drawables.wb_button_text_background)
        applyIcon(iconResId, tintColorResId = Colors.IconColorAction)
    }

    /**
     * Default and pressed tints are both Primary500, so pressing does not change the background;
     * disabled uses PrimaryDisabled.
     */
    private fun applyPrimaryStyle(@DrawableRes iconResId: Int) {
        applyTextColorResource(this, Colors.DefaultSwitchColor)
        setBackgroundResource(Drawables.wb_button_primary_background)
        applyIcon(iconResId, tintColorResId = Colors.DefaultSwitchColor)
        ContextCompat.getColor(context, Colors.Primary500).apply {
            applyBackgroundTint(this, this, ContextCompat.getColor(context, Colors.PrimaryDisabled))
        }
    }

    private fun applySecondaryStyle(@DrawableRes iconResId: Int) {
        applyTextColorResource(this, Colors.Base50)
        setBackgroundResource(Drawables.wb_button_secondary_background)
        applyIcon(iconResId, tintColorResId = Colors.Base50)
        backgroundTintList = null
    }

    private fun applyTonalStyle() {
        applyTextColorResource(this, Colors.TonalText)
        setBackgroundResource(Drawables.wb_button_tonal_background)
        applyIcon(iconResId = Drawables.wb_icon_arrow_right_action)
        backgroundTintList = null
    }

    private fun applyOutlineStyle() {
        applyTextColorResource(this, Colors.OutlineText)
        setBackgroundResource(Drawables.wb_button_outline_background)
        applyIcon(iconResId = Drawables.wb_icon_arrow_right_third)
        backgroundTintList = null
    }

    private fun applyInverseStyle(@DrawableRes iconResId: Int) {
        applyTextColorResource(this, Colors.Base50)
        setBackgroundResource(Drawables.wb_button_inverse_background)
        applyIcon(iconResId, tintColorResId = Colors.Base50)
        backgroundTintList = null
    }

    private fun applyIconStyle(@DrawableRes iconResId: Int) {
        applyTextColorResource(this, Colors.Listcell)
        setBackgroundResource(Drawables.wb_button_icon_background)
        applyIcon(iconResId, tintColorResId = Colors.Primary500)
    }

    /**
     * ColorStateList uses the first state set that matches, so the order decides. A pressed button
     * gets pressedColor even when disabled; an unpressed disabled one gets disabledColor;
     * otherwise the enabled entry applies.
     */
    private fun applyBackgroundTint(defaultColor: Int, pressedColor: Int, disabledColor: Int) {
        val states = arrayOf(
            intArrayOf(state_pressed),
            intArrayOf(-state_enabled),
            intArrayOf(state_enabled)
        )
        val colors = intArrayOf(
            pressedColor,
            disabledColor,
            defaultColor
        )
        backgroundTintList = ColorStateList(states, colors)
    }

    /**
     * Same state order as the background tint, applied to iconTint.
     */
    private fun applyIconTint(defaultColor: Int, pressedColor: Int, disabledColor: Int) {
        val states = arrayOf(
            intArrayOf(state_pressed),
            intArrayOf(-state_enabled),
            intArrayOf(state_enabled)
        )
        val colors = intArrayOf(
            pressedColor,
            disabledColor,
            defaultColor
        )
        iconTint = ColorStateList(states, colors)
    }

    /**
     * Applies the style's text appearance resource (styleValue) to the button's text.
     */
    private fun applyStyleTint(button: AppCompatButton, buttonStyle: ButtonStyle) {
        TextViewCompat.setTextAppearance(button, buttonStyle.styleValue)
    }

    /**
     * Default and pressed text share the given color, while disabled text is always Brand600
     * whatever the style.
     */
    private fun applyTextColorResource(button: AppCompatButton, colorResId: Int) {
        button.context.apply {
            val color = ContextCompat.getColor(this, colorResId)
            applyTextColorStates(
                color,
                color,
                ContextCompat.getColor(this, Colors.Brand600)
            )
        }
    }

    private fun applyTextColorStates(defaultColor: Int, pressedColor: Int, disabledColor: Int) {
        val states = arrayOf(
            intArrayOf(state_pressed),
            intArrayOf(-state_enabled),
            intArrayOf(state_enabled)
        )
        val colors = intArrayOf(
            pressedColor,
            disabledColor,
            defaultColor
        )
        setTextColor(ColorStateList(states, colors))
    }

    /**
     * An iconResId of -1 clears the compound drawables instead of setting an icon. A null
     * tintColorResId clears iconTint, so the icon keeps its own colors, as Tonal and Outline rely
     * on. Disabled icons use ButtonStrokeDisabled.
     */
    fun applyIcon(@DrawableRes iconResId: Int, tintColorResId: Int? = null) {
        if (iconResId != -1) {
            setIconResource(iconResId)
            iconPadding = context.resources.getDimensionPixelOffset(Dimens.Space2)
            iconGravity = ICON_GRAVITY_TEXT_START
            if (tintColorResId == null) {
                iconTint = null
            } else {
                val defaultColor = ContextCompat.getColor(context, tintColorResId)
                applyIconTint(defaultColor, defaultColor, ContextCompat.getColor(context, Colors.ButtonStrokeDisabled))
            }
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * The saved style is left untouched so stopLoading can restore it.
     */
    fun startLoading() {
        isClickable = false
        isFocusable = false
        applyLoadingStyle()
    }

    /**
     * Reapplying the style restores the icon, background, tint and gravity; applyBaseStyle sets
     * clickable and focusable again too. Nothing happens if style is null.
     */
    fun stopLoading() {
        isClickable = true
        isFocusable = true
        style?.apply(::applyStyle)
    }

    /**
     * Example with width 200, icon 24, iconPadding 4 and horizontal padding 16 + 16. With empty
     * text the offset is (200-24-4-32)/2 = 70. With text measuring 60, spaceLeft is 200-24-60-4-32
     * = 80, and the offset is (80-24)/2 = 28.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        iconOffset = if (isLoading) {
            if (text.isEmpty()) {
                // Center to the whole button
                (width - icon.intrinsicWidth - iconPadding - paddingStart - paddingEnd) / 2f
            } else {
                // Center to the space left by the text
                val spaceIcon = icon.intrinsicWidth
                val spaceText = paint.measureText(text.toString())
                val spaceGap = iconPadding
                val spacePadding = paddingStart + paddingEnd
                val spaceLeft = width - spaceIcon - spaceText - spaceGap - spacePadding
                val spaceTextEnd = spaceIcon // The text doesn't completely end at the icon position
                (spaceLeft - spaceTextEnd) / 2f
            }
        } else {
            0f
        }
    }

    /**
     * Only what super.onDraw paints, the text and the compound-drawable icon, is shifted; View
     * draws the background before onDraw, so the background stays in place.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.withTranslation(x = iconOffset) {
            super.onDraw(this)
        }
    }

    companion object
}

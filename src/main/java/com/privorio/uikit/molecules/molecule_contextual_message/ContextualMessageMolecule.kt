/*
 * Renders a contextual message from a ContextualMessageModel into an inflated layout with a title,
 * body text, action label and icon. The constructor reads the XML attributes into a model and
 * binds it. bindModel shows or hides each part, applies size before style and wires the root click
 * to the stored model's action. disableInteraction swaps the action label for a spinner tinted by
 * the current style, and enableInteraction rebinds the stored model to restore the label. The
 * click handler reads currentModel at click time, so replacing the model's action takes effect
 * without a rebind.
 */
package com.privorio.uikit.molecules.molecule_contextual_message

import resources.AtomBatteryStyleable
import resources.ColorRes
import resources.DrawableRes
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import ui.binding.FlowLabelsBinding
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import extensions.setOnClickAction
import app.ui.extensions.tintDrawable
import styles.WidgetStyles
import app.util5.doNothing

class ContextualMessageMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val GONE = 8
    }

    private val binding = FlowLabelsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private lateinit var currentModel: ContextualMessageModel

    init {
        setup(attrs)
    }

    /**
     * Each call overwrites currentModel, so an action set earlier through setOnClickListener is
     * lost unless the new model carries it.
     */
    fun bindModel(model: ContextualMessageModel) {

        currentModel = model

        // Removes any spinner left by showLoadingAction; the action text is set again below when
        // it is non-empty.
        clearActionIcon()

        when (model.title.isNotEmpty()) {
            true -> {
                binding.firstLabel.text = model.title
                binding.firstLabel.isVisible = true
            }
            false -> {
                binding.firstLabel.isVisible = false
            }
        }

        // The body text is not hidden here, so an empty string leaves the label empty rather than
        // gone.
        binding.secondLabel.text = model.text

        when (model.actionText.isNotEmpty()) {
            true -> {
                binding.labelView.text = model.actionText
                binding.labelView.isVisible = true
            }
            false -> {
                binding.labelView.isVisible = false
            }
        }

        when (model.icon != 0) {
            true -> {
                binding.flowIcon.setImageResource(model.icon)
                binding.flowIcon.isVisible = true
            }
            false -> {
                binding.flowIcon.isVisible = false
            }
        }

        // Size must come first because setSize may set the root background, and setStyle tints
        // whatever background is present at that moment.
        setSize(model.size)
        setStyle(model.style)

        bindClickAction()
    }

    /**
     * Only this view's click and focus flags change; the click action attached to binding.root is
     * not removed here, and the action label trades its text for a spinner.
     */
    fun disableInteraction() {
        isClickable = false
        isFocusable = false
        showLoadingAction()
    }

    fun enableInteraction() {
        isClickable = true
        isFocusable = true
        // Rebinding clears the spinner through clearActionIcon and writes the action text back.
        if (::currentModel.isInitialized) bindModel(currentModel)
    }

    /**
     * Replaces only the action, in a copy of the model; the next click runs it because the click
     * lambda looks up currentModel when it fires.
     */
    fun setOnClickListener(action: () -> Unit) {
        currentModel = currentModel.copy(
            action = { action() }
        )
    }

    private fun bindClickAction() {
        binding.root.setOnClickAction {
            currentModel.action()
        }
    }

    private fun setup(attrs: AttributeSet?) {

        val array = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.ContextualMessageMolecule)

        bindModel(parseAttributes(array))
        // The array is recycled only after parseAttributes has read every value and the model is
        // bound.
        array.recycle()
    }

    private fun parseAttributes(
        typedArray: TypedArray
    ): ContextualMessageModel {
        // Any failure while reading the attributes is printed and replaced by an all-default
        // model, so inflation goes on with an empty, large message in the default style.
        return runCatching {
            ContextualMessageModel(
                title = typedArray.getString(AtomBatteryStyleable.ContextualMessageMolecule_contextualMessageTitle)
                    .orEmpty(),
                text = typedArray.getString(AtomBatteryStyleable.ContextualMessageMolecule_contextualMessageText)
                    .orEmpty(),
                icon = typedArray.getResourceId(
                    AtomBatteryStyleable.ContextualMessageMolecule_contextualMessageIcon, 0
                ),
                style = typedArray.getInt(
                    AtomBatteryStyleable.ContextualMessageMolecule_contextualMessageStyle,
                    ContextualMessageStyle.ContextualMessageStyleDefault.id
                ).fromId(),
                actionText = typedArray.getString(AtomBatteryStyleable.ContextualMessageMolecule_contextualMessageAction)
                    .orEmpty(),
                size = parseSize(
                    typedArray.getInt(
                        AtomBatteryStyleable.ContextualMessageMolecule_contextualMessageSize,
                        ContextualMessageSize.ContextualMessageSizeLarge.id
                    )
                )
            )
        }.getOrElse { exception ->
            println(exception.message)
            ContextualMessageModel()
        }
    }

    /**
     * Every value other than the small id, including an unknown one, falls back to large.
     */
    private fun parseSize(sizeOrdinal: Int) = when (sizeOrdinal) {
        ContextualMessageSize.ContextualMessageSizeSmall.id -> ContextualMessageSize.ContextualMessageSizeSmall
        else -> ContextualMessageSize.ContextualMessageSizeLarge
    }

    private fun clearActionIcon() {
        binding.labelView.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Clears the action text, puts an indeterminate spinner in as the start drawable, and aligns
     * the content to the start, centred vertically.
     */
    private fun showLoadingAction() = binding.labelView.run {
        text = ""
        setCompoundDrawablesWithIntrinsicBounds(getProgressDrawable(), null, null, null)
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    /**
     * The spinner colour follows currentModel.style and uses the same colour resource that
     * setStyle gives the icon and label, so the loading state keeps the message's tint.
     */
    private fun getProgressDrawable(): Drawable {
        return CircularProgressIndicatorSpec(
            context,
            null,
            0,
            WidgetStyles.progressIndicator
        ).also { indicatorSpec ->
            indicatorSpec.indicatorColors = when (currentModel.style) {
                ContextualMessageStyle.ContextualMessageStylePrimary -> {
                    intArrayOf(getColor(context, ColorRes.messagePrimary))
                }

                ContextualMessageStyle.ContextualMessageStyleSecondary -> {
                    intArrayOf(getColor(context, ColorRes.messageSecondary))
                }

                ContextualMessageStyle.ContextualMessageStyleDefault -> {
                    intArrayOf(getColor(context, ColorRes.messageDefault))
                }

                ContextualMessageStyle.ContextualMessageStyleTertiary -> {
                    intArrayOf(getColor(context, ColorRes.messageTertiary))
                }
            }
        }.let {
            IndeterminateDrawable.createCircularDrawable(context, it)
        }.apply {
            // setVisible with restart set to true starts the indeterminate animation from the
            // beginning when the drawable is shown.
            setVisible(true, true)
        }
    }

    private fun setSize(size: ContextualMessageSize) {
        when (size) {
            ContextualMessageSize.ContextualMessageSizeSmall -> binding.root.setBackgroundResource(DrawableRes.messageBackground)
            // Large leaves whatever background the root already has.
            ContextualMessageSize.ContextualMessageSizeLarge -> doNothing()
        }
    }

    /**
     * Icon and label share one colour per style; only the action background resource differs
     * between them.
     */
    private fun setStyle(style: ContextualMessageStyle) {
        when (style) {
            ContextualMessageStyle.ContextualMessageStylePrimary -> {
                applyColors(
                    iconTint = ColorRes.messagePrimary,
                    labelTint = ColorRes.messagePrimary,
                    actionBackground = ColorRes.messagePrimaryBackground
                )
            }

            ContextualMessageStyle.ContextualMessageStyleSecondary -> {
                applyColors(
                    iconTint = ColorRes.messageSecondary,
                    labelTint = ColorRes.messageSecondary,
                    actionBackground = ColorRes.messageSecondaryBackground
                )
            }

            ContextualMessageStyle.ContextualMessageStyleDefault -> {
                applyColors(
                    iconTint = ColorRes.messageDefault,
                    labelTint = ColorRes.messageDefault,
                    actionBackground = ColorRes.messageDefaultBackground
                )
            }

            ContextualMessageStyle.ContextualMessageStyleTertiary -> {
                applyColors(
                    iconTint = ColorRes.messageTertiary,
                    labelTint = ColorRes.messageTertiary,
                    actionBackground = ColorRes.messageTertiaryBackground
                )
            }
        }
    }

    /**
     * Foreground is tinted with the label colour and background with the action background colour;
     * the foreground is loaded anew on each call, the background is the one setSize left (none for
     * the large size).
     */
    private fun applyColors(
        @androidx.annotation.ColorRes iconTint: Int,
        @androidx.annotation.ColorRes labelTint: Int,
        @androidx.annotation.ColorRes actionBackground: Int
    ) {
        binding.flowIcon.setImageTintList(ColorStateList.valueOf(getColor(context, iconTint)))
        binding.labelView.setTextColor(getColor(context, labelTint))

        val foregroundDrawable = getDrawable(context, DrawableRes.messageForeground)
        foregroundDrawable?.tintDrawable(labelTint, context)
        // 40% opacity
        foregroundDrawable?.alpha = 0x66
        binding.root.foreground = foregroundDrawable

        val backgroundDrawable = binding.root.background
        backgroundDrawable?.let { drawable ->
            drawable.tintDrawable(actionBackground, context)
        }
    }
}

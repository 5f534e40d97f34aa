/*
 * Renders a message card with a title, a message, a leading icon, an optional close button, two
 * optional action buttons and a progress bar. Each public property's setter writes its value to
 * its view and stores it. setup(model), which init calls with the XML attributes and callers may
 * call again, assigns those properties in a fixed order and keeps the model. The model's isLoading
 * decides whether the buttons or the progress bar show. A tap on an action button runs the
 * caller's listener and then recomputes that visibility from the stored model.
 */
package com.privorio.uikit.molecules.molecule_card_message

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cardmessage.CardModel
import cardmessage.CardStyle
import cardmessage.CardStyleResolver
import ui.binding.ListItemCardBinding
import extensions.onTap
import extensions.setVisible
import res.AtomBatteryStyleable
import res.ColorRes
import res.DrawableRes

class CardMessageMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ListItemCardBinding.inflate(LayoutInflater.from(context), this, true)
    var title:String? = null
        set(value) {
            binding.titleLabel.text = value
            field = value
        }
    var message: String?  = null
        set(value) {
            binding.subtitleLabel.text = value
            field = value
        }
    /**
     * Assigned by every setup(model) call, including the one from init, so it is non-null after
     * construction. updateButtons reads only its isLoading.
     */
    private var model: CardModel ?= null
    var closable: Boolean = false
        set(value) {
            binding.closeButton.setVisible(value)
            field = value
        }
    var primaryButtonText: String ?= null
        set(value) {
            // Null or empty text hides the button. Any other text shows it.
            binding.primaryButton.setVisible(!value.isNullOrEmpty())
            binding.primaryButton.text = value
            field = value
        }
    var secondaryButtonText: String ?= null
        set(value) {
            binding.secondaryButton.setVisible(!value.isNullOrEmpty())
            binding.secondaryButton.text = value
            field = value
        }
    /**
     * Each assignment installs a new tap handler that captures the new value. Assigning null
     * leaves a handler that runs nothing.
     */
    var onTitleClickListener: (() -> Unit)? = null
        set(value) {
            binding.titleLabel.onTap {
                onTitleTapped(value)
            }
            field = value
        }
    var onPrimaryButtonClickListener: (() -> Unit)? = null
        set(value) {
            // Primary and secondary taps also call updateButtons after the listener, so visibility
            // afterwards follows whatever isLoading the stored model reports at that moment.
            binding.primaryButton.onTap {
                onPrimaryButtonTapped(value)
            }
            field = value
        }
    var onSecondaryButtonClickListener: (() -> Unit)? = null
        set(value) {
            binding.secondaryButton.onTap {
                onSecondaryButtonTapped(value)
            }
            field = value
        }
    var onDismissClickListener: (() -> Unit)? = null
        set(value) {
            binding.closeButton.onTap {
                onDismissTapped(value)
            }
            field = value
        }
    /**
     * The initializer does not run the setter, so the card colour changes only when setup assigns
     * this. True uses the card background colour resource, and false uses transparent.
     */
    var withBackground: Boolean = true
        set(value) {
            if (value)
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, ColorRes.card_message_background))
            else binding.cardView.setCardBackgroundColor(
                ContextCompat.getColor(context, android.R.color.transparent))
            field = value
        }
    private fun onDismissTapped(action: (() -> Unit)?) {
        action?.invoke()
    }
    private fun onPrimaryButtonTapped(action: (() -> Unit)?) {
        action?.invoke()
        updateButtons()
    }
    private fun onSecondaryButtonTapped(action: (() -> Unit)?) {
        action?.invoke()
        updateButtons()
    }
    private fun onTitleTapped(action: (() -> Unit)?) {
        action?.invoke()
    }
    /**
     * While loading, both buttons are GONE and the progress bar shows. Otherwise each button shows
     * only if its text is non-empty. With no model, nothing changes.
     */
    private fun updateButtons(){
        model?.let {
            if (it.isLoading) {
                binding.primaryButton.visibility = View.GONE
                binding.secondaryButton.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.primaryButton.setVisible(!primaryButtonText.isNullOrEmpty())
                binding.secondaryButton.setVisible(!secondaryButtonText.isNullOrEmpty())
                binding.progressBar.visibility = View.GONE
            }
        }
    }
    /**
     * Missing strings become "". closable and loading default to false, and withBackground
     * defaults to true. The style integer goes through CardStyleResolver, with CardStyle.Default's
     * value as the fallback. Any throwable is printed and replaced by CardModel().
     */
    private fun readModel(attributes: TypedArray): CardModel {
        return try {
            CardModel(
                title = attributes.getString(AtomBatteryStyleable.CardMessageMolecule_title) ?: "",
                message = attributes.getString(AtomBatteryStyleable.CardMessageMolecule_message) ?: "",
                primaryButtonText = attributes.getString(AtomBatteryStyleable.CardMessageMolecule_primaryButtonText) ?: "",
                secondaryButtonText = attributes.getString(AtomBatteryStyleable.CardMessageMolecule_secondaryButtonText) ?: "",
                closable = attributes.getBoolean(AtomBatteryStyleable.CardMessageMolecule_closable, false),
                style = CardStyleResolver.resolve(attributes.getInt(
                    AtomBatteryStyleable.CardMessageMolecule_style, CardStyle.Default.value())),
                isLoading = attributes.getBoolean(AtomBatteryStyleable.CardMessageMolecule_loading, false),
                withBackground = attributes.getBoolean(AtomBatteryStyleable.CardMessageMolecule_withBackground, true)
            )
        } catch (error: Throwable) {
            println(error.message)
            CardModel()
        }
    }
    private fun setup(attributes: TypedArray) {
        setup(readModel(attributes))
    }
    private fun setup(attrs: AttributeSet?) {
        // The typed array is released once setup(model) has copied everything out of it.
        val typedArray = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.CardMessageMolecule)
        setup(typedArray)
        typedArray.recycle()
    }
    /**
     * Every style selects its own leading icon, and only Info shows the trailing icon.
     */
    private fun setIcons(style: CardStyle) {
        val icon = when (style) {
            CardStyle.Critical -> {
                binding.trailingIcon.visibility = View.GONE
                DrawableRes.ic_card_critical
            }
            CardStyle.Info -> {
                binding.trailingIcon.visibility = View.VISIBLE
                DrawableRes.ic_card_info
            }
            CardStyle.Alert -> {
                binding.trailingIcon.visibility = View.GONE
                DrawableRes.ic_card_alert
            }
            CardStyle.Default -> {
                binding.trailingIcon.visibility = View.GONE
                DrawableRes.ic_card_default
            }
            CardStyle.Success -> {
                binding.trailingIcon.visibility = View.GONE
                DrawableRes.ic_card_success
            }
            CardStyle.Neutral -> {
                binding.trailingIcon.visibility = View.GONE
                DrawableRes.ic_card_neutral
            }
        }
        this.icon = icon
    }
    /**
     * The initializer does not call the setter, so leadingIcon keeps the layout's image until
     * setIcons assigns this. It is declared above init, so it is ready before setup runs.
     */
    var icon:Int = DrawableRes.ic_card_default
        set(value) {
            binding.leadingIcon.setImageResource(value)
            field = value
        }

    /**
     * Runs after every property initializer above it, so setup(attrs) finds binding and the
     * defaults in place.
     */
    init {
        setup(attrs)
    }

    fun setup(model: CardModel) {
        // Runs with the previous button texts, before the new ones are assigned. The text setters
        // below then settle each button's visibility, and updateButtons applies model.isLoading
        // once the texts are set.
        resetButtons()
        this.model = model
        title = model.title
        message = model.message
        primaryButtonText = model.primaryButtonText
        secondaryButtonText = model.secondaryButtonText
        updateButtons()
        closable = model.closable
        setIcons(model.style)
        withBackground = model.withBackground
    }

    /**
     * Shows a button whenever its current text is non-null, even if it is empty, and hides the
     * progress bar. For example, with primary text "", the button turns VISIBLE here, and then the
     * primaryButtonText setter in setup hides it again.
     */
    fun resetButtons() {
        primaryButtonText?.let {
            binding.primaryButton.visibility = View.VISIBLE
        }
        secondaryButtonText?.let {
            binding.secondaryButton.visibility = View.VISIBLE
        }
        binding.progressBar.visibility = View.GONE
    }
}

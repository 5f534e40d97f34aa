/*
 * Custom toolbar that inflates its own layout with a start button, an end button and a title
 * label, and drives them from two mode enums read from XML attributes or set in code. Each mode
 * setter stores its mode before changing the views, so that refreshTitleAlignment, called after
 * every change, can decide from both modes. Property initializers and the init block run in source
 * order, so binding and defaultTitleMarginStart exist before setup applies the attributes.
 */
package com.privorio.uikit.molecules.molecule_top_navigation_bar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.extensions.getDimensionPixelOffset
import app.ui.extensions.invisible
import com.google.android.material.appbar.MaterialToolbar
import resources.AtomBatteryStyleable
import resources.Dimens
import resources.DrawableRes
import ui.binding.ToolbarBinding

class TopNavigationBarMolecule
constructor(
    context: Context, attrs: AttributeSet?
) : MaterialToolbar(context, attrs) {

    private var startButtonMode = StartButtonMode.NONE

    private var endButtonMode = EndButtonMode.NONE

    private val binding: ToolbarBinding =
        ToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    // The layout's own start margin, captured once when the view is built. BACK and CLOSE restore
    // it after NONE has overridden it.
    private val defaultTitleMarginStart =
        (binding.titleLabel.layoutParams as ConstraintLayout.LayoutParams).marginStart

    init {
        setup(attrs)
    }

    enum class StartButtonMode(val value: Int) {
        NONE(1000), BACK(1001), CLOSE(1002);

        companion object {
            /**
             * Scans the values in order. A value that matches none falls back to CLOSE: for
             * example, 1001 gives BACK and 7 gives CLOSE.
             */
            fun fromValue(value: Int): StartButtonMode {
                values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return CLOSE
            }
        }
    }

    enum class EndButtonMode(val value: Int) {
        NONE(1000), CONFIG(1001), INFO(1002);

        companion object {
            /**
             * Same lookup as the start enum, but a value that matches none falls back to NONE.
             */
            fun fromValue(value: Int): EndButtonMode {
                values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return NONE
            }
        }
    }

    // The listener goes to backButton in every mode; NONE only hides the button.
    fun setStartButtonClick(listener: View.OnClickListener) {
        binding.backButton.setOnClickListener(listener)
    }

    fun setEndButtonClick(listener: View.OnClickListener) {
        binding.menuButton.setOnClickListener(listener)
    }

    fun setStartButtonMode(mode: StartButtonMode) {
        this.startButtonMode = mode
        when (mode) {
            StartButtonMode.CLOSE -> {
                binding.backButton.visibility = View.VISIBLE
                binding.backButton.setImageResource(DrawableRes.icClose)
                resetTitleMarginStart()
            }
            StartButtonMode.BACK -> {
                binding.backButton.visibility = View.VISIBLE
                binding.backButton.setImageResource(DrawableRes.icBack)
                resetTitleMarginStart()
            }
            // NONE sets the extra title margin; BACK and CLOSE restore the layout's own margin.
            StartButtonMode.NONE -> {
                binding.backButton.visibility = View.GONE
                val layoutParams =
                    binding.titleLabel.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginStart =
                    context.getDimensionPixelOffset(Dimens.titleMarginStart)
                binding.titleLabel.layoutParams = layoutParams
            }
        }
        refreshTitleAlignment()
    }

    fun setEndButtonMode(mode: EndButtonMode) {
        this.endButtonMode = mode
        when (mode) {
            EndButtonMode.NONE -> {
                binding.menuButton.visibility = View.GONE
            }
            EndButtonMode.CONFIG -> {
                binding.menuButton.visibility = View.VISIBLE
                binding.menuButton.setImageResource(DrawableRes.icConfig)
            }
            EndButtonMode.INFO -> {
                binding.menuButton.visibility = View.VISIBLE
                binding.menuButton.setImageResource(DrawableRes.icInfo)
            }
        }
        refreshTitleAlignment()
    }

    fun setTitleVisible(visible: Boolean) {
        binding.titleLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // An overload taking String that writes only to titleLabel, separate from the toolbar's
    // built-in title.
    fun setTitle(title: String) {
        binding.titleLabel.text = title
    }

    // Resolves the string resource and writes it to titleLabel instead of the toolbar's built-in
    // title.
    override fun setTitle(titleRes: Int) {
        binding.titleLabel.text = context.getString(titleRes)
    }

    // Only CLOSE centers the title. With CLOSE and no end button, menuButton goes through
    // invisible() instead of keeping the visibility setEndButtonMode gave it. Other start modes
    // leave menuButton as it is.
    private fun refreshTitleAlignment() {
        when (startButtonMode) {
            StartButtonMode.NONE,
            StartButtonMode.BACK -> {
                binding.titleLabel.textAlignment = TEXT_ALIGNMENT_TEXT_START
            }
            StartButtonMode.CLOSE -> {
                binding.titleLabel.textAlignment = TEXT_ALIGNMENT_CENTER
                if (endButtonMode == EndButtonMode.NONE) {
                    binding.menuButton.invisible()
                }
            }
        }
    }

    private fun resetTitleMarginStart() {
        // The edited params are assigned back to the view so the restored margin takes effect in
        // the next layout pass.
        val layoutParams = binding.titleLabel.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = defaultTitleMarginStart
        binding.titleLabel.layoutParams = layoutParams
    }

    private fun setup(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            AtomBatteryStyleable.TopNavigationBarMolecule
        )
        applyAttributes(attributes)
        attributes.recycle()
    }

    // Order matters here. While readStartButtonMode runs, the end mode still holds its NONE
    // default, so a CLOSE start marks menuButton invisible until readEndButtonMode sets its
    // visibility again. The zero insets remove the toolbar's start and end content insets around
    // the inflated layout.
    private fun applyAttributes(attributes: TypedArray) {
        readStartButtonMode(attributes)
        readEndButtonMode(attributes)
        readTitleAttributes(attributes)
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)
        refreshTitleAlignment()
    }

    private fun readStartButtonMode(attributes: TypedArray) {
        // Without the attribute, the start button defaults to CLOSE (1002).
        val value = attributes.getInt(
            AtomBatteryStyleable.TopNavigationBarMolecule_startButtonMode,
            StartButtonMode.CLOSE.value
        )
        setStartButtonMode(StartButtonMode.fromValue(value))
    }

    private fun readEndButtonMode(attributes: TypedArray) {
        // Without the attribute, the end button defaults to NONE (1000), which hides menuButton.
        val value = attributes.getInt(
            AtomBatteryStyleable.TopNavigationBarMolecule_endButtonMode,
            EndButtonMode.NONE.value
        )
        setEndButtonMode(EndButtonMode.fromValue(value))
    }

    private fun readTitleAttributes(attributes: TypedArray) {
        val title = attributes.getString(AtomBatteryStyleable.TopNavigationBarMolecule_title)
        // An absent title attribute keeps whatever text the layout gives titleLabel. Title
        // visibility defaults to shown.
        title?.let {
            setTitle(title)
        }
        val titleVisible =
            attributes.getBoolean(AtomBatteryStyleable.TopNavigationBarMolecule_titleVisible, true)
        setTitleVisible(titleVisible)
    }
}

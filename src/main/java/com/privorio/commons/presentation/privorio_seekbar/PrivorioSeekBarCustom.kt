/*
 * A compound view that inflates a layout holding a seek bar, a circle image, a separator and three
 * labels, and pushes each public property into those views through its setter. Assigning mainColor
 * colors the thumb and a darkened progress gradient, and through the private circle color
 * properties it also colors the seek bar's circle, its track and the image tint. Construction
 * reads the styled attributes once and then attaches the circular touch filter to the circle
 * image. Interactivity switches the seek bar's input and, when off, replaces the progress gradient
 * with a fixed state color.
 */
package com.privorio.commons.presentation.privorio_seekbar

import extensions.gone
import extensions.visible
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.privorio.R
import com.privorio.databinding.PrivorioSeekbarCustomBinding
import com.privorio.utils.color.ContextColorUtils

class PrivorioSeekBarCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: PrivorioSeekbarCustomBinding =
        PrivorioSeekbarCustomBinding.inflate(LayoutInflater.from(context), this, true)

    var allowNegativeValues: Boolean = false
        set(value) {
            field = value
            binding.seekBar.setAllowNegativeValues(value)
        }

    var maximumProgressValue: Float = 0f
        set(value) {
            field = value
            binding.seekBar.setMaxProgressValue(value)
        }

    var minimumProgressValue: Float = 0f
        set(value) {
            field = value
            binding.seekBar.setMinProgressValue(value)
        }

    var progress: Float = 0f
        set(value) {
            field = value
            binding.seekBar.setProgress(value)
        }

    var mainColor = ContextCompat.getColor(context, R.color.primary)
        set(value) {
            field = value
            // 86.7.toInt() truncates to 86 out of 255 alpha, so the below-circle color is the main
            // color at roughly a third opacity.
            circleBelowColor = ColorUtils.setAlphaComponent(value, 86.7.toInt())
            circleAboveColor = value

            val seekBar = binding.seekBar
            seekBar.setThumbColor(value)
            // A single-entry gradient: the main color blended 34% toward black.
            seekBar.setProgressGradientId(
                intArrayOf(
                    ColorUtils.blendARGB(
                        value,
                        ContextColorUtils.getColor(context, android.R.color.black),
                        0.34f
                    )
                )
            )
        }

    /**
     * The initial value does not run the setter, so the circle and track are colored only once
     * mainColor is assigned, which applyAttributes always does.
     */
    private var circleBelowColor = mainColor
        set(value) {
            field = value
            val seekBar = binding.seekBar
            seekBar.setCircleColor(value)
            seekBar.setTrackColor(value)
        }

    private var circleAboveColor = mainColor
        set(value) {
            field = value
            androidx.core.widget.ImageViewCompat.setImageTintList(
                binding.imgAboveCircle,
                ColorStateList.valueOf(value)
            )
        }

    /**
     * Used as the default when the interactivity attribute is absent.
     */
    private var interactive = true

    var topText = "Top Text"
        set(value) {
            field = value
            binding.lblTopText.text = value
        }

    var centerText = "123"
        set(value) {
            field = value
            binding.lblCenterText.text = value
        }

    var bottomText = "Bottom Text"
        set(value) {
            field = value
            binding.lblBottomText.text = value
        }

    /**
     * The no-op default is never sent to the seek bar; the seek bar gets a callback only when this
     * property is assigned.
     */
    var progressChangingCallback: (Float) -> Unit = {}
        set(value) {
            field = value
            binding.seekBar.setProgressChangingCallback(value)
        }

    var progressChangedCallback: (Float) -> Unit = {}
        set(value) {
            field = value
            binding.seekBar.setProgressChangedCallback(value)
        }

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Indices refer to the attributes of R.styleable.PrivorioSeekBarCustom
        context.obtainStyledAttributes(attrs, R.styleable.PrivorioSeekBarCustom).apply {
            mainColor = getColor(4, mainColor)
            // Runs after mainColor so that, when false, the unavailable-state gradient replaces
            // the gradient that mainColor just set.
            setInteractive(getBoolean(3, interactive))
            // A missing attribute gives an empty label, not the property's default text.
            topText = getString(5) ?: ""
            centerText = getString(1) ?: ""
            bottomText = getString(0) ?: ""

            setupTouchListener()

            // The typed array must not be read after this call.
            recycle()
        }
    }

    private fun setupTouchListener() {
        binding.imgAboveCircle.setOnTouchListener(CircleTouchListener)
    }

    /**
     * Passing true leaves the current gradient in place; it does not reapply the mainColor
     * gradient.
     */
    fun setInteractive(value: Boolean) {
        interactive = value
        val seekBar = binding.seekBar
        seekBar.interactive = value
        if (!interactive) {
            seekBar.setProgressGradientId(intArrayOf(R.color.state_unavailable))
        }
    }

    /**
     * Disables input without changing the interactive field, and shows the ready-state color
     * instead of the unavailable one.
     */
    fun setNotInteractiveButColored(isComplete: Boolean) {
        val seekBar = binding.seekBar
        seekBar.interactive = false
        seekBar.setProgressGradientId(intArrayOf(R.color.state_ready))
    }

    fun hideSeparator() = binding.separator.gone()

    fun showSeparator() = binding.separator.visible()

    /**
     * The circle image's drawable must implement Animatable, otherwise this cast throws.
     */
    fun startAboveCircleAnimation() {
        val drawable = binding.imgAboveCircle.drawable as Animatable
        drawable.start()
    }

    fun stopAboveCircleAnimation() {
        val drawable = binding.imgAboveCircle.drawable as Animatable
        drawable.stop()
    }
}

/*
 * Shows an editable battery percentage range as a slider whose min and max bounds hold the two
 * values, with a minus and a plus button for each bound. On construction, XML attributes are read
 * into a model, which fills the labels and the slider, and then tap and long-press handlers are
 * wired. Each step moves one slider bound by one, rewrites the matching label and passes (max,
 * min) to the callback registered through setup. setRange writes both values without calling that
 * callback. The slider's min and max are the only place the current range is kept.
 */
package com.privorio.uikit.molecules.molecule_battery

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import battery.config.TelmeTiaModel
import battery.config.format as formatPercent
import ui.binding.BatteryBinding
import extensions.onTap
import res.AtomBatteryStyleable

class BatteryViewMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view. It is
     * declared above init, so it already exists when init runs.
     */
    private val binding = BatteryBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The default does nothing, so steps taken before setup(callback) reach no listener. Arguments
     * arrive as (max, min).
     */
    private var onRangeChanged: (Int, Int) -> Unit = { _, _ -> }
    /**
     * Held by this instance. Each repeat posts whatever runnable was stored last, which is
     * not necessarily the one running.
     */
    private var repeatRunnable: Runnable? = null

    init {
        setup(attrs)
    }

    /**
     * Only one callback is held, and each call replaces the previous one.
     */
    fun setup(
        onMaxBatteryPercentChange: (Int, Int) -> Unit
    ) {
        onRangeChanged = onMaxBatteryPercentChange
    }

    private fun setup(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.BatteryViewMolecule)
        val model = readModel(typedArray)
        applyModel(model)
        // Recycled after applyModel. readModel catches its own errors, so this line is reached
        // unless applyModel throws.
        typedArray.recycle()
    }

    /**
     * Missing attributes give max 97 and min 50, and titles may be null. Any throwable is printed
     * and replaced by the no-argument model.
     */
    private fun readModel(typedArray: TypedArray): TelmeTiaModel {
        return try {
            TelmeTiaModel(
                maxBatteryPercent = typedArray.getInt(AtomBatteryStyleable.BatteryViewMolecule_maxBatteryPercent, 97),
                minBatteryPercent = typedArray.getInt(AtomBatteryStyleable.BatteryViewMolecule_minBatteryPercent, 50),
                maxTitle = typedArray.getString(AtomBatteryStyleable.BatteryViewMolecule_maxTitle),
                minTitle = typedArray.getString(AtomBatteryStyleable.BatteryViewMolecule_minTitle)
            )
        } catch (error: Throwable) {
            println(error.message)
            TelmeTiaModel()
        }
    }

    /**
     * A tap runs a single step. A long press on the same button starts the repeating loop below.
     */
    private fun bindActions() {
        binding.imvMaxLess.onTap { decrementMax() }
        binding.imvMinLess.onTap { decrementMin() }
        binding.imvMaxPlus.onTap { incrementMax() }
        binding.imvMinPlus.onTap { incrementMin() }

        setRepeatOnLongClick(binding.imvMaxLess) { decrementMax() }
        setRepeatOnLongClick(binding.imvMinLess) { decrementMin() }
        setRepeatOnLongClick(binding.imvMaxPlus) { incrementMax() }
        setRepeatOnLongClick(binding.imvMinPlus) { incrementMin() }
    }

    // Keeps repeating the action for as long as the view stays pressed.
    private fun setRepeatOnLongClick(view: ImageView, action: () -> Unit) {
        // Returning true consumes the long click.
        view.setOnLongClickListener {
            val runnable = Runnable {
                // This check is what ends the loop: once the finger lifts, isPressed is false and
                // nothing is re-posted.
                if (!view.isPressed) return@Runnable
                action()
                // Steps repeat at the platform key repeat delay, and each one calls
                // onRangeChanged.
                repeatRunnable?.let { view.handler.postDelayed(it, ViewConfiguration.getKeyRepeatDelay().toLong()) }
            }
            repeatRunnable = runnable
            // The first repeated step runs at once, with zero delay.
            view.handler.postDelayed(runnable, 0)
            true
        }
    }

    /**
     * Only init reaches this method, so actions are bound once. The slider's min is set before its
     * max.
     */
    private fun applyModel(model: TelmeTiaModel) {
        binding.tvMaxBatteryPercent.text = model.formatMaxBatteryPercent()
        binding.tvMinBatteryPercent.text = model.formatMinBatteryPercent()
        binding.tvMaxTitle.text = model.maxTitle
        binding.tvMinTitle.text = model.minTitle
        binding.sliderBatteryRange.min = model.minBatteryPercent
        binding.sliderBatteryRange.max = model.maxBatteryPercent
        bindActions()
    }

    private fun decrementMax() {
        // Max never drops below min. For example, max 97 becomes 96 and is passed to the slider as
        // is.
        if (binding.sliderBatteryRange.max <= binding.sliderBatteryRange.min) return
        // Holding max-minus with max 97 and min 50 steps 96, 95 and so on, until release or until
        // max reaches 50.
        binding.sliderBatteryRange.max = (binding.sliderBatteryRange.max - 1)
        binding.tvMaxBatteryPercent.text = binding.sliderBatteryRange.max.formatPercent()
        onRangeChanged(binding.sliderBatteryRange.max, binding.sliderBatteryRange.min)
    }

    private fun incrementMax() {
        // 100 is the ceiling: at max 100 the step returns and the callback is not called.
        if (binding.sliderBatteryRange.max >= 100) return
        binding.sliderBatteryRange.max = (binding.sliderBatteryRange.max + 1)
        binding.tvMaxBatteryPercent.text = binding.sliderBatteryRange.max.formatPercent()
        onRangeChanged(binding.sliderBatteryRange.max, binding.sliderBatteryRange.min)
    }

    private fun decrementMin() {
        // Min cannot go below 0: at min 0 the step returns without a callback.
        if (binding.sliderBatteryRange.min <= 0) return
        binding.sliderBatteryRange.min = (binding.sliderBatteryRange.min - 1)
        binding.tvMinBatteryPercent.text = binding.sliderBatteryRange.min.formatPercent()
        onRangeChanged(binding.sliderBatteryRange.max, binding.sliderBatteryRange.min)
    }

    private fun incrementMin() {
        // Min may reach max. With max 60 and min 59, min becomes 60, and after that both
        // incrementMin and decrementMax do nothing.
        if (binding.sliderBatteryRange.min >= binding.sliderBatteryRange.max) return
        binding.sliderBatteryRange.min = (binding.sliderBatteryRange.min + 1)
        binding.tvMinBatteryPercent.text = binding.sliderBatteryRange.min.formatPercent()
        onRangeChanged(binding.sliderBatteryRange.max, binding.sliderBatteryRange.min)
    }

    /**
     * Takes max first and min second, the same order as the callback. The values are written
     * unchecked, the labels show the arguments, and onRangeChanged is not called.
     */
    fun setRange(maxBatteryPercentage: Int, minBatteryPercentage: Int) {
        binding.sliderBatteryRange.min = minBatteryPercentage
        binding.sliderBatteryRange.max = maxBatteryPercentage
        binding.tvMaxBatteryPercent.text = maxBatteryPercentage.formatPercent()
        binding.tvMinBatteryPercent.text = minBatteryPercentage.formatPercent()
    }
}
